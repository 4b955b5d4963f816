/*
 * Binds the dialog's view fields for ButterKnife: the constructor looks up each id in the given
 * root view and assigns it cast to its field's type, and unbind sets every one of those fields
 * back to null.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.widget.NumberPicker;

public class SelectBirthdayPup_ViewBinding implements Unbinder {
  private SelectBirthdayPup target;

  @UiThread
  public SelectBirthdayPup_ViewBinding(SelectBirthdayPup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing, so the layout must hold all six views.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.yeah = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.yeah, "field 'yeah'", NumberPicker.class);
    target.month = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.month, "field 'month'", NumberPicker.class);
    target.day = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.day, "field 'day'", NumberPicker.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBirthdayPup target = this.target;
    // A second unbind fails here, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirm = null;
    target.cancel = null;
    target.yeah = null;
    target.month = null;
    target.day = null;
    target.title = null;

    this.target = null;
  }
}
