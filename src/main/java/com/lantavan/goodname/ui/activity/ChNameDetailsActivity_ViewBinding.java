/*
 * Binds the views of ChNameDetailsActivity to its fields and clears them again. The one-argument
 * constructor uses the window's decor view as the root and hands off to the two-argument one,
 * which looks up each of the thirteen views by ID. unbind then nulls those same fields. Adding a
 * bound field means adding it to both the constructor and unbind.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class ChNameDetailsActivity_ViewBinding implements Unbinder {
    private ChNameDetailsActivity target;

    @UiThread
    public ChNameDetailsActivity_ViewBinding(ChNameDetailsActivity activity) {
        // Searching from the decor view covers the whole window, so this form only finds the views
        // after setContentView has installed the layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChNameDetailsActivity_ViewBinding(ChNameDetailsActivity target, View view) {
        this.target = target;
        // Each lookup throws if the ID is absent from the tree or the view is not of the given
        // class, and the quoted string names the field in that error. IDs are taken from the R
        // classes exactly as written here, so a layout edit must keep each of these IDs.
        target.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(view, android.support.v4.R.id.title, "field 'title'", TextView.class);
        target.collection = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.collection, "field 'collection'", Button.class);
        target.cnName1 = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.cn_name_1, "field 'cnName1'", TextView.class);
        target.cnName2 = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.cn_name_2, "field 'cnName2'", TextView.class);
        target.cnName3 = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.cn_name_3, "field 'cnName3'", TextView.class);
        target.cnName4 = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.cn_name_4, "field 'cnName4'", TextView.class);
        target.name = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.name, "field 'name'", TextView.class);
        target.scoreName = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.name_1, "field 'scoreName'", TextView.class);
        target.mTop = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.top, "field 'mTop'", LinearLayout.class);
        // mNavigation is bound as a plain View, so a view of any type under that ID is accepted.
        target.mNavigation = Utils.findRequiredView(view, com.lantavan.goodname.R.id.navigation, "field 'mNavigation'");
        target.mHeadBar = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.head_bar, "field 'mHeadBar'", RelativeLayout.class);
        target.mCollectionBack = Utils.findRequiredViewAsType(view, com.lantavan.goodname.R.id.collection_back, "field 'mCollectionBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChNameDetailsActivity target = this.target;
        // Because target is cleared on the first call, a second unbind fails here instead of
        // repeating the work.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the views be garbage-collected even if the activity
        // object is still held elsewhere.
        target.back = null;
        target.title = null;
        target.collection = null;
        target.cnName1 = null;
        target.cnName2 = null;
        target.cnName3 = null;
        target.cnName4 = null;
        target.name = null;
        target.scoreName = null;
        target.mTop = null;
        target.mNavigation = null;
        target.mHeadBar = null;
        target.mCollectionBack = null;
    }
}
