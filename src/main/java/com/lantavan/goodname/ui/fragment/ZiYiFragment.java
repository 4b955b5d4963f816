/*
 * Shows the character-meaning tab: it reads a serialized CNNameDetails and a header height from
 * its arguments, binds its views, and fills them. Filling runs only when the details and their
 * getWuxingxiang() result are both non-null. It then sizes the header, sends scroll changes to the
 * host ChNameDetailsActivity, appends one inflated row per NameInfo to linearLayout, and fills the
 * surname origin and notable-people fields, or a fixed placeholder when getLastname_info() is
 * null.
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
import com.lantavan.goodname.bean.LastNameInfo;
import com.lantavan.goodname.bean.NameInfo;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.widget.MyScrollView;

import java.util.List;

public class ZiYiFragment extends BaseFragment {

    @BindView(R.id.head)
    LinearLayout mHead;

    @BindView(R.id.scroll_view)
    MyScrollView mScrollView;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.familyStart)
    TextView familyStart;

    @BindView(R.id.historyMan)
    TextView historyMan;

    private CNNameDetails details;

    /**
     * Header height in pixels; 0 when the "height" argument is absent.
     */
    private int height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ziyi_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // The host must be a ChNameDetailsActivity or the cast throws ClassCastException.
        mScrollView.setOnScrollChangedListener((ChNameDetailsActivity) getActivity());
        ViewGroup.LayoutParams layoutParams = mHead.getLayoutParams();
        layoutParams.height = height;
        mHead.setLayoutParams(layoutParams);
        List<NameInfo> nameInfos = details.getNames_info();
        // One inflated row per character of the name
        for (int i = 0; i < nameInfos.size(); i++) {
            NameInfo itemObj = nameInfos.get(i);
            // With a null root, the row's own layout_* attributes are dropped, and addView then
            // gives it linearLayout's default layout params.
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.zi_item, null);
            ImageView hotImage = item.findViewById(R.id.hotImage);
            TextView family_name = item.findViewById(R.id.family_name);
            TextView mPingyin = item.findViewById(R.id.pingying);
            TextView fatiText = item.findViewById(R.id.fanTi);
            TextView jieshi = item.findViewById(R.id.jieShi);
            TextView buShou = item.findViewById(R.id.buShou);
            TextView bianhao = item.findViewById(R.id.bianHao);
            // A value outside the five checked leaves hotImage with the layout's image.
            String wx = itemObj.get五行属性();
            if ("金".equals(wx)) {
                hotImage.setImageResource(R.drawable.shot_jing);
            } else if ("木".equals(wx)) {
                hotImage.setImageResource(R.drawable.shot_mu);
            } else if ("水".equals(wx)) {
                hotImage.setImageResource(R.drawable.shot_shui);
            } else if ("火".equals(wx)) {
                hotImage.setImageResource(R.drawable.shot_huo);
            } else if ("土".equals(wx)) {
                hotImage.setImageResource(R.drawable.shot_tu);
            }
            family_name.setText(itemObj.get简体());
            mPingyin.setText(itemObj.get拼音1());
            fatiText.setText(itemObj.get繁体());
            jieshi.setText(itemObj.get基本解释());
            buShou.setText(itemObj.get部首());
            // getCode is shown as plain decimal text.
            bianhao.setText(String.valueOf(itemObj.getCode()));
            // Rows go in list order. onViewCreated runs on a freshly inflated layout each time, so
            // rows from an earlier view do not pile up here.
            linearLayout.addView(item);
        }
        LastNameInfo lastNameInfo = details.getLastname_info();
        // Without surname info, both fields get the same fixed placeholder string.
        if (lastNameInfo != null) {
            historyMan.setText(lastNameInfo.get历史名人());
            familyStart.setText(lastNameInfo.get姓氏起源());
        } else {
            historyMan.setText("暂无解释");
            familyStart.setText("暂无解释");
        }
    }

}
