/*
 * Wires ZiYiFragment's five annotated fields to views in an inflated layout and releases them
 * again. Each lookup throws if its id is missing or has the wrong type. unbind nulls the fields
 * and forgets the target, so it can succeed only once.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;
import com.lantavan.goodname.widget.MyScrollView;

public class ZiYiFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; used to reject a repeated unbind.
     */
    private ZiYiFragment target;

    @UiThread
    public ZiYiFragment_ViewBinding(ZiYiFragment target,
                                      View source) {
        this.target = target;

        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
        // The container that ZiYiFragment appends its per-character rows to.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.familyStart = Utils.findRequiredViewAsType(source, R.id.familyStart, "field 'familyStart'", TextView.class);
        target.historyMan = Utils.findRequiredViewAsType(source, R.id.historyMan, "field 'historyMan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZiYiFragment target = this.target;
        // Throws on a second unbind instead of repeating it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to views of the torn-down layout.
        target.mHead = null;
        target.mScrollView = null;
        target.linearLayout = null;
        target.familyStart = null;
        target.historyMan = null;

    }
}
