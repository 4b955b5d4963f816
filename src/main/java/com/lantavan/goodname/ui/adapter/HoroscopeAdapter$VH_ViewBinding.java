/*
 * Looks up the title and content TextViews of a horoscope row and stores them in a
 * HoroscopeAdapter.VH, then clears them on unbind. A lookup throws when either id is absent or the
 * view is not a TextView, and the message names the field.
 */
package com.lantavan.goodname.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HoroscopeAdapter$VH_ViewBinding implements Unbinder {
  private HoroscopeAdapter.VH target;

  @UiThread
  public HoroscopeAdapter$VH_ViewBinding(HoroscopeAdapter.VH target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeAdapter.VH target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
