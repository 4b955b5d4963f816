/*
 * Connects PayResultActivity's fields to its layout views and wires the pay, contact and back
 * views to its click methods; unbind reverses all of it. The pay button and the contact line are
 * both fields and click targets, so each is looked up once, cast to its field type, and given a
 * listener.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View payView;

  private View backView;

  private View contactView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Searches the whole window content, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.icon, "field 'icon'", ImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.hint, "field 'hint'", TextView.class);
    // The single lookup checks that the view exists; castView then checks that it is a Button
    // before it is stored in the field.
    view = Utils.findRequiredView(source, com.solnero.goodexperts.R.id.pay, "field 'pay' and method 'pay'");
    target.pay = Utils.castView(view, com.solnero.goodexperts.R.id.pay, "field 'pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, com.lantavan.goodname.R.id.contact, "field 'mContact' and method 'copy'");
    target.mContact = Utils.castView(view, com.lantavan.goodname.R.id.contact, "field 'mContact'", TextView.class);
    contactView = view;
    // A repeat tap that arrives before the first has been handled is dropped, so the chat id is
    // not copied twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.hint = null;
    target.pay = null;
    target.mContact = null;

    // Listeners are removed so the views stop referencing the activity after unbinding.
    payView.setOnClickListener(null);
    payView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
