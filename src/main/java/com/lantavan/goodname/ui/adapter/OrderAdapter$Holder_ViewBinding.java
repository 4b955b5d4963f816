/*
 * Finds an order_item row's title, status and content TextViews and assigns them to an
 * OrderAdapter.Holder, then nulls them on unbind. Each lookup throws when its id is missing or the
 * view is not a TextView, naming the field in the message.
 */
package com.lantavan.goodname.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderAdapter$Holder_ViewBinding implements Unbinder {
  private OrderAdapter.Holder target;

  @UiThread
  public OrderAdapter$Holder_ViewBinding(OrderAdapter.Holder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.status, "field 'status'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.Holder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.status = null;
    target.content = null;
  }
}
