/*
 * Binds PayDialogFragment's content and mHeadTop fields to views from the layout, and wires the
 * close and buy views to the fragment's close and buy methods. The two clickable views are kept in
 * fields so that unbind can remove their listeners. unbind also clears the fragment's fields and
 * rejects a second call.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class PayDialogFragment_ViewBinding implements Unbinder {
    private PayDialogFragment target;

    /**
     * Held only so that unbind can detach the click listeners from these views.
     */
    private View closeView;
    private View buyView;

    @UiThread
    public PayDialogFragment_ViewBinding(final PayDialogFragment target, View source) {
        this.target = target;

        View view;
        // The lookups are required, so binding fails when an id is missing from the layout.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ImageView.class);
        target.mHeadTop = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.head, "field 'mHeadTop'",
                RelativeLayout.class);

        view = Utils.findRequiredView(source, com.lantavan.goodname.R.id.close, "method 'close'");
        closeView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has moved
        // past the current one, so a quick double tap calls close once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, com.lantavan.goodname.R.id.buy, "method 'buy'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDialogFragment target = this.target;
        // Setting target to null marks the binding as cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.mHeadTop = null;

        // Removing the listeners stops later clicks from calling into the fragment after unbind.
        closeView.setOnClickListener(null);
        closeView = null;
        buyView.setOnClickListener(null);
        buyView = null;
    }
}
