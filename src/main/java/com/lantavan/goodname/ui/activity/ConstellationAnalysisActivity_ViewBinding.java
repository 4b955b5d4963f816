/*
 * Connects ConstellationAnalysisActivity's view fields and its back-button click to views found in
 * a layout tree. unbind clears them again. The one-argument constructor searches the window's
 * decor view. The two-argument constructor looks up each id as required and keeps the back view,
 * so unbind can remove its listener.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConstellationAnalysisActivity_ViewBinding implements Unbinder {
  private ConstellationAnalysisActivity target;

  private View backView;

  @UiThread
  public ConstellationAnalysisActivity_ViewBinding(ConstellationAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationAnalysisActivity_ViewBinding(final ConstellationAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // R here is android.support.v4.R, imported above, which matches the id on the title field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.solnero.goodexperts.R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, com.solnero.goodexperts.R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The debouncing listener filters rapid repeated taps before it calls click() on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationAnalysisActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
