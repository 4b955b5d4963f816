/*
 * Fills a GuideAdapter.Holder's view fields from an inflated guide page and later clears them. The
 * constructor binds, and unbind may run only once, after which the holder's fields are null.
 */
package com.lantavan.goodname.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;

public class GuideAdapter$Holder_ViewBinding implements Unbinder {
  private GuideAdapter.Holder target;

  @UiThread
  public GuideAdapter$Holder_ViewBinding(GuideAdapter.Holder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.top = null;
  }
}
