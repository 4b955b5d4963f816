/*
 * Fills ItemDetailsActivity's back, title and recyclerView fields from a view tree and clears them
 * on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one accepts any root. Each lookup throws if the id is absent or the view is not of
 * the expected type. The list itself is looked up as the library's PageRecyclerView, so the layout
 * must use that class under page_recycler_view.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;
import com.fenrelin.recycler.PageRecyclerView;

public class ItemDetailsActivity_ViewBinding implements Unbinder {
    private ItemDetailsActivity target;

    @UiThread
    public ItemDetailsActivity_ViewBinding(ItemDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ItemDetailsActivity_ViewBinding(ItemDetailsActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.page_recycler_view, "field 'recyclerView'", PageRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemDetailsActivity target = this.target;
        // target is nulled right after this check, so only the first unbind call succeeds and
        // later calls throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.recyclerView = null;
    }
}
