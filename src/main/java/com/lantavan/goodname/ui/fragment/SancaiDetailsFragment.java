/*
 * Shows one tab of name details: it reads a serialized CNNameDetails and a header height from its
 * arguments, binds its views with ButterKnife, and fills them. Filling runs only when the details
 * and their getWuxingxiang() result are both non-null. It then sizes the header, sends scroll
 * changes to the host ChNameDetailsActivity, turns each character of the sancai string into an
 * element icon, and copies the sancai_info text fields into their TextViews.
 */
package com.lantavan.goodname.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.CNNameDetails;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.widget.MyScrollView;

public class SancaiDetailsFragment extends BaseFragment {

    @BindView(R.id.head)
    LinearLayout mHead;

    @BindView(R.id.scroll_view)
    MyScrollView mScrollView;

    @BindView(R.id.san_image1)
    ImageView san_image1;

    @BindView(R.id.san_image2)
    ImageView san_image2;

    @BindView(R.id.san_image3)
    ImageView san_image3;

    @BindView(R.id.sancai_jieshi1)
    TextView sancai_jieshi1;

    @BindView(R.id.sancai_jieshi2)
    TextView sancai_jieshi2;

    @BindView(R.id.sancai_fengxi)
    TextView sancai_fengxi;

    @BindView(R.id.t_jiye)
    TextView t_jiye;

    @BindView(R.id.t_jiating)
    TextView t_jiating;

    @BindView(R.id.t_jiankang)
    TextView t_jiankang;

    @BindView(R.id.jichu_yun)
    TextView jichu_yun;

    @BindView(R.id.cg_yun)
    TextView cg_yun;

    @BindView(R.id.sj_yun)
    TextView sj_yun;

    @BindView(R.id.xg_yun)
    TextView xg_yun;

    /**
     * Read from the "arguments" key in onViewCreated; stays null when the arguments are missing.
     */
    private CNNameDetails details;

    /**
     * Header height in pixels, 0 when the "height" argument is absent, which gives a zero-height
     * header.
     */
    private int height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sancai_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before populateViews, which touches the bound fields.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            details = (CNNameDetails) bundle.getSerializable("arguments");
            height = bundle.getInt("height", 0);
            if (details != null && details.getWuxingxiang() != null) {
                populateViews();
            }
        }
    }

    private void populateViews() {
        // The cast needs the host to be a ChNameDetailsActivity; any other host throws
        // ClassCastException.
        mScrollView.setOnScrollChangedListener((ChNameDetailsActivity) getActivity());
        ViewGroup.LayoutParams layoutParams = mHead.getLayoutParams();
        layoutParams.height = height;
        mHead.setLayoutParams(layoutParams);
        // The length of this string sets how many of the three icons stay visible.
        String wx = details.getSancai_info().get三才();
        // Hide the icons for elements the name does not have
        if (wx.length() == 2) {
            san_image3.setVisibility(View.GONE);
        } else if (wx.length() == 1) {
            san_image3.setVisibility(View.GONE);
            san_image2.setVisibility(View.GONE);
        }
        // One element icon per character, in order
        for (int i = 0; i < wx.length(); i++) {
            char c = wx.charAt(i);
            if ("金".equals(String.valueOf(c))) {
                if (i == 0) {
                    san_image1.setImageResource(R.drawable.shot_jing);
                } else if (i == 1) {
                    san_image2.setImageResource(R.drawable.shot_jing);
                } else if (i == 2) {
                    san_image3.setImageResource(R.drawable.shot_jing);
                }
            } else if ("木".equals(String.valueOf(c))) {
                if (i == 0) {
                    san_image1.setImageResource(R.drawable.shot_mu);
                } else if (i == 1) {
                    san_image2.setImageResource(R.drawable.shot_mu);
                } else if (i == 2) {
                    san_image3.setImageResource(R.drawable.shot_mu);
                }
            } else if ("水".equals(String.valueOf(c))) {
                if (i == 0) {
                    san_image1.setImageResource(R.drawable.shot_shui);
                } else if (i == 1) {
                    san_image2.setImageResource(R.drawable.shot_shui);
                } else if (i == 2) {
                    san_image3.setImageResource(R.drawable.shot_shui);
                }
            } else if ("火".equals(String.valueOf(c))) {
                if (i == 0) {
                    san_image1.setImageResource(R.drawable.shot_huo);
                } else if (i == 1) {
                    san_image2.setImageResource(R.drawable.shot_huo);
                } else if (i == 2) {
                    san_image3.setImageResource(R.drawable.shot_huo);
                }
            } else if ("土".equals(String.valueOf(c))) {
                if (i == 0) {
                    san_image1.setImageResource(R.drawable.shot_tu);
                } else if (i == 1) {
                    san_image2.setImageResource(R.drawable.shot_tu);
                } else if (i == 2) {
                    san_image3.setImageResource(R.drawable.shot_tu);
                }
            }
        }
        sancai_jieshi1.setText(details.getSancai_info().get解释一());
        sancai_jieshi2.setText(details.getSancai_info().get解释二());
        // Eight leading spaces indent the summary's first line.
        sancai_fengxi.setText("        ".concat(details.getSancai_info().get总论()));
        t_jiye.setText(details.getSancai_info().get事业());
        t_jiankang.setText(details.getSancai_info().get健康());
        t_jiating.setText(details.getSancai_info().get家庭());
        jichu_yun.setText(details.getSancai_info().get对基础运的影响());
        cg_yun.setText(details.getSancai_info().get对成功运的影响());
        sj_yun.setText(details.getSancai_info().get对人际关系的影响());
        xg_yun.setText(details.getSancai_info().get对性格的影响());
    }

}
