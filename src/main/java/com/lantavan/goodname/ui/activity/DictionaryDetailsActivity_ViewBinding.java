/*
 * Looks up DictionaryDetailsActivity's five view fields in a layout tree, and unbind sets them
 * back to null. The activity attaches its own back listener, so no listener is set or removed
 * here. The one-argument constructor searches the window's decor view. Each lookup is required and
 * typed, so a missing view fails at bind time.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class DictionaryDetailsActivity_ViewBinding implements Unbinder {
  private DictionaryDetailsActivity target;

  @UiThread
  public DictionaryDetailsActivity_ViewBinding(DictionaryDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictionaryDetailsActivity_ViewBinding(DictionaryDetailsActivity target, View source) {
    this.target = target;

    // R here is com.solnero.goodexperts.R, used for back and content. title uses
    // android.support.v4.R, and the remaining ids use the app's R.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.txt, "field 'txt'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.commentary = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.commentary, "field 'commentary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictionaryDetailsActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.txt = null;
    target.content = null;
    target.commentary = null;
  }
}
