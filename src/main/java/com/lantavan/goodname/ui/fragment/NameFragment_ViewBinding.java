/*
 * Connects NameFragment's recyclerView field to the view with id page_recycler_view, and clears
 * that field again on unbind.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;
import com.fenrelin.recycler.PageRecyclerView;

public class NameFragment_ViewBinding implements Unbinder {
    private NameFragment target;

    @UiThread
    public NameFragment_ViewBinding(NameFragment target, View source) {
        this.target = target;
        // The lookup is required, so a layout without this id makes binding fail instead of
        // leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.page_recycler_view, "field 'recyclerView'",
                PageRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NameFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
