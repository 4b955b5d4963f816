/*
 * Finds the back button, title and content views by id, assigns them to the activity and clears
 * them on unbind. findRequiredViewAsType throws if a view is absent or is of another type.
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

public class FamilyDetailsActivity_ViewBinding implements Unbinder {
  private FamilyDetailsActivity target;

  @UiThread
  public FamilyDetailsActivity_ViewBinding(FamilyDetailsActivity target) {
    // When no root view is given, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDetailsActivity_ViewBinding(FamilyDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDetailsActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With content null, the activity's handler skips setting text after unbind.
    target.back = null;
    target.title = null;
    target.content = null;
  }
}
