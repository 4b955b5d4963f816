/*
 * Connects NameDetailsFiveFragment to its layout: the constructor finds each annotated id in the
 * source view and writes it, type-checked, into the fragment's matching field. No click listeners
 * are set here, so unbind only has to null out the fragment fields. A binding can be unbound once,
 * and a second call throws.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;
import com.lantavan.goodname.widget.MyScrollView;

/**
 * The fragment creates an instance through ButterKnife.bind in onViewCreated, before bindDetails
 * reads any of these fields.
 */
public class NameDetailsFiveFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that marks the binding as spent.
   */
  private NameDetailsFiveFragment target;

  @UiThread
  public NameDetailsFiveFragment_ViewBinding(NameDetailsFiveFragment target, View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.outside = Utils.findRequiredViewAsType(source, R.id.outside, "field 'outside'", TextView.class);
    target.totals = Utils.findRequiredViewAsType(source, R.id.totals, "field 'totals'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", LinearLayout.class);
    // The scroll view must be a MyScrollView, because the fragment sets its scroll listener
    // through that type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    target.t_start_tip = Utils.findRequiredViewAsType(source, R.id.t_start_tip, "field 't_start_tip'", TextView.class);
    target.t_shiyi1 = Utils.findRequiredViewAsType(source, R.id.t_shiyi1, "field 't_shiyi1'", TextView.class);
    target.t_shiyi2 = Utils.findRequiredViewAsType(source, R.id.t_shiyi2, "field 't_shiyi2'", TextView.class);
    target.t_shiyi3 = Utils.findRequiredViewAsType(source, R.id.t_shiyi3, "field 't_shiyi3'", TextView.class);
    target.t_jiye = Utils.findRequiredViewAsType(source, R.id.t_jiye, "field 't_jiye'", TextView.class);
    target.t_jiating = Utils.findRequiredViewAsType(source, R.id.t_jiating, "field 't_jiating'", TextView.class);
    target.t_jiankang = Utils.findRequiredViewAsType(source, R.id.t_jiankang, "field 't_jiankang'", TextView.class);
    target.d_start_tip = Utils.findRequiredViewAsType(source, R.id.d_start_tip, "field 'd_start_tip'", TextView.class);
    target.d_shiyi1 = Utils.findRequiredViewAsType(source, R.id.d_shiyi1, "field 'd_shiyi1'", TextView.class);
    target.d_shiyi2 = Utils.findRequiredViewAsType(source, R.id.d_shiyi2, "field 'd_shiyi2'", TextView.class);
    target.d_shiyi3 = Utils.findRequiredViewAsType(source, R.id.d_shiyi3, "field 'd_shiyi3'", TextView.class);
    target.d_jiye = Utils.findRequiredViewAsType(source, R.id.d_jiye, "field 'd_jiye'", TextView.class);
    target.d_jiating = Utils.findRequiredViewAsType(source, R.id.d_jiating, "field 'd_jiating'", TextView.class);
    target.d_jiankang = Utils.findRequiredViewAsType(source, R.id.d_jiankang, "field 'd_jiankang'", TextView.class);
    target.r_start_tip = Utils.findRequiredViewAsType(source, R.id.r_start_tip, "field 'r_start_tip'", TextView.class);
    target.r_shiyi1 = Utils.findRequiredViewAsType(source, R.id.r_shiyi1, "field 'r_shiyi1'", TextView.class);
    target.r_shiyi2 = Utils.findRequiredViewAsType(source, R.id.r_shiyi2, "field 'r_shiyi2'", TextView.class);
    target.r_shiyi3 = Utils.findRequiredViewAsType(source, R.id.r_shiyi3, "field 'r_shiyi3'", TextView.class);
    target.r_jiye = Utils.findRequiredViewAsType(source, R.id.r_jiye, "field 'r_jiye'", TextView.class);
    target.r_jiating = Utils.findRequiredViewAsType(source, R.id.r_jiating, "field 'r_jiating'", TextView.class);
    target.r_jiankang = Utils.findRequiredViewAsType(source, R.id.r_jiankang, "field 'r_jiankang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameDetailsFiveFragment target = this.target;
    // A repeat call fails here with IllegalStateException rather than running over fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without holding onto the old
    // layout.
    target.day = null;
    target.to = null;
    target.person = null;
    target.outside = null;
    target.totals = null;
    target.mHead = null;
    target.mScrollView = null;
    target.t_start_tip = null;
    target.t_shiyi1 = null;
    target.t_shiyi2 = null;
    target.t_shiyi3 = null;
    target.t_jiye = null;
    target.t_jiating = null;
    target.t_jiankang = null;
    target.d_start_tip = null;
    target.d_shiyi1 = null;
    target.d_shiyi2 = null;
    target.d_shiyi3 = null;
    target.d_jiye = null;
    target.d_jiating = null;
    target.d_jiankang = null;
    target.r_start_tip = null;
    target.r_shiyi1 = null;
    target.r_shiyi2 = null;
    target.r_shiyi3 = null;
    target.r_jiye = null;
    target.r_jiating = null;
    target.r_jiankang = null;
  }
}
