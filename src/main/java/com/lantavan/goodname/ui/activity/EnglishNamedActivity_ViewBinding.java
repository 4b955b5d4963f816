/*
 * Finds the activity's title, back button and paging list by id and assigns them to its fields,
 * then clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if a view is missing or is of another type.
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

public class EnglishNamedActivity_ViewBinding implements Unbinder {
  private EnglishNamedActivity target;

  @UiThread
  public EnglishNamedActivity_ViewBinding(EnglishNamedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnglishNamedActivity_ViewBinding(EnglishNamedActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.page_recycler_view, "field 'recyclerView'", PageRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishNamedActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With recyclerView null, the activity's handler skips any page results that arrive after
    // unbinding.
    target.back = null;
    target.title = null;
    target.recyclerView = null;
  }
}
