/*
 * Shows a dialog with close and buy buttons whose clicks are passed to the host activity through
 * Listener. After ButterKnife binds the views, onViewCreated sizes the header and the image from
 * the screen width so both keep fixed aspect ratios.
 */
package com.lantavan.goodname.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.utils.DensityUtil;

import unnamed.AppConfig;

public class PayDialogFragment extends PopDialogFragment {

    private Listener listener;
    @BindView(R.id.content) ImageView content;
    @BindView(com.lantavan.goodname.R.id.head)
    RelativeLayout mHeadTop;

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static PayDialogFragment newInstance(Bundle bundle) {
        PayDialogFragment fragment = new PayDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lantavan.goodname.R.layout.fragment_dialog_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The host activity must implement Listener, or this cast throws ClassCastException.
        listener = (Listener) getActivity();
        ViewGroup.LayoutParams params0 = mHeadTop.getLayoutParams();
        // 176 / 2 is integer division, so 88 dp are subtracted from the screen width.
        double width = AppConfig.screenWidth - DensityUtil.dpToPx(176 / 2);
        // Keeps a 590:824 ratio; a width of 590 px gives a height of 824 px.
        double content_height = width / 590.0 * 824.0;
        params0.height = (int) content_height;
        params0.width = (int)width;
        mHeadTop.setLayoutParams(params0);
        //buy-dialog
        double head_width = width / 720.0 * 350;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.width = (int) head_width;
        params.height = (int) (451 * head_width / 350);
        content.setLayoutParams(params);
    }

    @OnClick(com.lantavan.goodname.R.id.close)
    public void close() {
        // listener is null until onViewCreated runs, so before then this does nothing.
        if (listener != null) {
            listener.onClose();
        }
    }

    @OnClick(com.lantavan.goodname.R.id.buy)
    public void buy() {
        if (listener != null) {
            listener.onBuy();
        }
    }

    /**
     * Implemented by the activity hosting the dialog; close and buy each call one of these
     * methods.
     */
    public interface Listener {

        void onClose();

        void onBuy();

    }

}
