/*
 * Connects the four views of a named_item cell (name text, icon, selection background and layout)
 * to a NamedAdapter.ViewHolder, and clears them all on unbind. Each required lookup throws with
 * the field name in its message when the id is missing or the view has another type, so the layout
 * must contain all four.
 */
package com.lantavan.goodname.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;

public class NamedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NamedAdapter.ViewHolder target;

  @UiThread
  public NamedAdapter$ViewHolder_ViewBinding(NamedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.named = Utils.findRequiredViewAsType(source, R.id.named, "field 'named'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.back, "field 'back'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NamedAdapter.ViewHolder target = this.target;
    // A repeat unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.named = null;
    target.img = null;
    target.back = null;
    target.linear = null;
  }
}
