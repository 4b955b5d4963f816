/*
 * Generated Butter Knife binding for the collection screen: the constructor fills the eight view
 * fields from the inflated layout, and unbind clears them.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.widget.CheckBox;
import com.fenrelin.recycler.PageRecyclerView;

public class CollectionFragment_ViewBinding implements Unbinder {
    private CollectionFragment target;

    @UiThread
    public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
        // The target is kept only so that unbind can clear the same fields later.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all eight. The ids come from three different R classes, and each must still
        // resolve to a view inside this one layout.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field \'back\'", LinearLayout.class);
        target.mHeadBar = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.head_bar, "field \'mHeadBar\'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field \'title\'", TextView.class);
        // The view is cast to PageRecyclerView, so a plain RecyclerView in the layout fails here.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.page_recycler_view, "field \'recyclerView\'", PageRecyclerView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.view_flipper, "field \'viewFlipper\'", ViewFlipper.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right_txt, "field \'right\'", TextView.class);
        target.all = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.all, "field \'all\'", LinearLayout.class);
        // The type is the app's own CheckBox widget, not android.widget.CheckBox, and the layout
        // must use that class.
        target.checkBox = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.checkbox, "field \'checkBox\'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind nulls every view field. The handler, onDelete and onResume test recyclerView for
        // null to tell that the views are gone. Calling unbind twice throws.
        CollectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.mHeadBar = null;
        target.title = null;
        target.recyclerView = null;
        target.viewFlipper = null;
        target.right = null;
        target.all = null;
        target.checkBox = null;
    }
}
