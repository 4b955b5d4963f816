/*
 * Connects PayActivity's annotated fields to the views in its layout and wires four views to its
 * click methods: pay, back, weChatPay and aliPay. unbind removes both the field references and the
 * listeners. Construction has to follow setContentView, because every lookup requires its view to
 * exist.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavan.goodname.widget.CheckBox;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private PayActivity target;

  /**
   * The click-target views are kept so that unbind can detach their listeners.
   */
  private View aliPayView;

  private View backView;

  private View payView;

  private View weChatPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches from the window's decor view, which covers the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, com.solnero.goodexperts.R.id.price, "field 'price'", TextView.class);
    target.weChatPayCheck = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.weChat_pay_check, "field 'weChatPayCheck'", CheckBox.class);
    target.aliPayCheck = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.ali_pay_check, "field 'aliPayCheck'", CheckBox.class);
    target.mHeadBar = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.head_bar, "field 'mHeadBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.solnero.goodexperts.R.id.pay, "method 'pay'");
    payView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap does not start the payment chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, com.solnero.goodexperts.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.lantavan.goodname.R.id.weChat_pay, "method 'weChatPay'");
    weChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weChatPay();
      }
    });
    view = Utils.findRequiredView(source, com.lantavan.goodname.R.id.ali_pay, "method 'aliPay'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aliPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references leaves the activity holding none of them.
    target.title = null;
    target.price = null;
    target.weChatPayCheck = null;
    target.aliPayCheck = null;
    target.mHeadBar = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
