/*
 * Generated Butter Knife binding with a single field: it finds the page recycler view in the
 * inflated layout and clears it again on unbind.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;
import com.fenrelin.recycler.PageRecyclerView;

public class FortuneTellFragment_ViewBinding implements Unbinder {
    private FortuneTellFragment target;

    @UiThread
    public FortuneTellFragment_ViewBinding(FortuneTellFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a PageRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.page_recycler_view, "field \'recyclerView\'", PageRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FortuneTellFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
