/*
 * Connects ConstellationDetailsActivity's title, head, icon and recyclerView fields to views in a
 * layout tree, and connects the back view to click(). unbind clears these links again. The
 * one-argument constructor searches the window's decor view. Each lookup is required and typed, so
 * a missing or wrongly typed view fails at bind time.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConstellationDetailsActivity_ViewBinding implements Unbinder {
  private ConstellationDetailsActivity target;

  private View backView;

  @UiThread
  public ConstellationDetailsActivity_ViewBinding(ConstellationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationDetailsActivity_ViewBinding(final ConstellationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // title uses android.support.v4.R, imported above. The other ids are written out in full with
    // their own R classes.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.head, "field 'head'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.icon, "field 'icon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // back is found only to attach the click handler; no field of the activity holds it.
    view = Utils.findRequiredView(source, com.solnero.goodexperts.R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationDetailsActivity target = this.target;
    // A second unbind call throws, because target is set to null only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.head = null;
    target.icon = null;
    target.recyclerView = null;

    // The listener is removed so the view no longer calls into the finished activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
