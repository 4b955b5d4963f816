/*
 * Shows the five-element details tab: it reads a serialized CNNameDetails and a header height from
 * its arguments, binds its views with ButterKnife, and fills them. Filling runs only when the
 * details and their getWuxingxiang() result are both non-null. It then sizes the header, sends
 * scroll changes to the host ChNameDetailsActivity, and copies the ScoreInfo text fields into
 * their TextViews.
 */
package com.lantavan.goodname.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.CNNameDetails;
import com.lantavan.goodname.bean.ScoreInfo;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.widget.MyScrollView;

public class WuXingFragment extends BaseFragment {

    @BindView(R.id.head)
    LinearLayout mHead;

    @BindView(R.id.scroll_view)
    MyScrollView mScrollView;

    @BindView(R.id.jieshi2)
    TextView jieshi2;

    @BindView(R.id.jieshi1)
    TextView jieshi1;

    @BindView(R.id.hanyi)
    TextView hanyi;

    @BindView(R.id.sancai_fengxi)
    TextView sancai_fengxi;

    @BindView(R.id.t_jiye)
    TextView t_jiye;

    @BindView(R.id.t_jiating)
    TextView t_jiating;

    @BindView(R.id.t_jiankang)
    TextView t_jiankang;

    @BindView(R.id.jieshi3)
    TextView jieshi3;

    /**
     * Null unless the arguments carry a CNNameDetails under "arguments".
     */
    private CNNameDetails details;

    /**
     * Header height in pixels; 0 when the "height" argument is absent.
     */
    private int height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wuxing_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            details = (CNNameDetails) bundle.getSerializable("arguments");
            height = bundle.getInt("height", 0);
            // This check guarantees that populateViews gets a non-null ScoreInfo.
            if (details != null && details.getWuxingxiang() != null) {
                populateViews();
            }
        }
    }

    private void populateViews() {
        // The host must be a ChNameDetailsActivity or the cast throws ClassCastException.
        mScrollView.setOnScrollChangedListener((ChNameDetailsActivity) getActivity());
        ViewGroup.LayoutParams layoutParams = mHead.getLayoutParams();
        layoutParams.height = height;
        mHead.setLayoutParams(layoutParams);
        ScoreInfo base_info = details.getWuxingxiang();
        // Eight leading spaces indent the first line of these two paragraphs; the other fields are
        // shown as given.
        hanyi.setText("        ".concat(base_info.get含义()));
        sancai_fengxi.setText("        ".concat(base_info.get数理暗示()));
        jieshi1.setText(base_info.get解释一());
        jieshi2.setText(base_info.get解释二());
        jieshi3.setText(base_info.get解释三());
        t_jiye.setText(base_info.get基业());
        t_jiankang.setText(base_info.get健康());
        t_jiating.setText(base_info.get家庭());
    }

}
