/*
 * Assigns the activity's title, back button, list, side bar and search box by id, and nulls them
 * on unbind. The imported R is the support library's, so title resolves from it, while back and
 * the other ids use fully qualified R classes. findRequiredViewAsType throws if a view is missing
 * or is of another type.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.widget.SideBar;

public class FamilyNamesActivity_ViewBinding implements Unbinder {
  private FamilyNamesActivity target;

  @UiThread
  public FamilyNamesActivity_ViewBinding(FamilyNamesActivity target) {
    // When no root view is given, the decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyNamesActivity_ViewBinding(FamilyNamesActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.back, "field 'back'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.search = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.search, "field 'search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyNamesActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so that the activity no longer refers to the views.
    target.title = null;
    target.back = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.search = null;
  }
}
