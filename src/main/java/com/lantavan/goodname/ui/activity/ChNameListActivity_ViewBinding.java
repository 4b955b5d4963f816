/*
 * Binds the header bar, back button, title and paging list of ChNameListActivity, and clears them
 * again in unbind. The R class is chosen separately for each view ID, and each lookup throws when
 * its view is missing or of the wrong class.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;
import com.fenrelin.recycler.PageRecyclerView;

public class ChNameListActivity_ViewBinding implements Unbinder {
    private ChNameListActivity target;

    @UiThread
    public ChNameListActivity_ViewBinding(ChNameListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChNameListActivity_ViewBinding(ChNameListActivity target, View view) {
        this.target = target;

        // Each lookup uses the R class written for that ID, so layout changes must keep these IDs.
        target.mHeadBar = Utils.findRequiredViewAsType(view, R.id.head_bar, "field 'mHeadBar'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(view, com.solnero.goodexperts.R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(view, android.support.v4.R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.page_recycler_view, "field 'recyclerView'", PageRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChNameListActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws here instead of
        // running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHeadBar = null;
        target.back = null;
        target.title = null;
        target.recyclerView = null;
    }
}
