/*
 * Looks up DictionaryActivity's four view fields in a layout tree, and unbind sets them back to
 * null. No click listeners are attached here, because the activity sets its own in initViews. The
 * one-argument constructor searches the window's decor view. Each lookup is required and typed.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class DictionaryActivity_ViewBinding implements Unbinder {
  private DictionaryActivity target;

  @UiThread
  public DictionaryActivity_ViewBinding(DictionaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictionaryActivity_ViewBinding(DictionaryActivity target, View source) {
    this.target = target;

    // R here is com.solnero.goodexperts.R; the other ids name their R classes in full.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.select, "field 'select'", Button.class);
    target.edit = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.input_select, "field 'edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictionaryActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.select = null;
    target.edit = null;
  }
}
