/*
 * Binds the fragment's three view fields to views found in the inflated layout. Each lookup
 * requires the view to exist with the expected type, and unbind nulls the fields so the fragment
 * holds no stale views.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.widget.MyScrollView;

public class NameDetailsFragment_ViewBinding implements Unbinder {
    private NameDetailsFragment target;

    @UiThread
    public NameDetailsFragment_ViewBinding(NameDetailsFragment target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.mHead = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.head, "field 'mHead'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NameDetailsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.mHead = null;
        target.mScrollView = null;
    }
}
