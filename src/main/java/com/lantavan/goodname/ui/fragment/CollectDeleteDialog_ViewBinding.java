/*
 * Generated Butter Knife binding that fills the dialog's four TextView fields from the inflated
 * view and clears them again on unbind.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CollectDeleteDialog_ViewBinding implements Unbinder {
    private CollectDeleteDialog target;

    @UiThread
    public CollectDeleteDialog_ViewBinding(CollectDeleteDialog target, View source) {
        this.target = target;

        // Each lookup throws if the inflated layout lacks the id or the view found is not a
        // TextView, so the layout must contain all four views.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.content, "field \'content\'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.confirm, "field \'confirm\'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.cancel, "field \'cancel\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectDeleteDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.content = null;
        target.confirm = null;
        target.cancel = null;
    }
}
