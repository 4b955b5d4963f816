/*
 * Connects InTitleFragment to its inflated layout: the constructor looks up every annotated view
 * id in the source view, writes it into the fragment's fields, and puts a debouncing click
 * listener on the seven views that InTitleFragment.onClick handles. Each clickable view is also
 * kept in a private field here, so that unbind can later take its listener off. unbind clears the
 * fragment's fields and these listeners and can run only once for each binding.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;

/**
 * The fragment calls ButterKnife.bind, which creates one instance of this class for each view it
 * binds.
 */
public class InTitleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private InTitleFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's own field is cleared separately.
   */
  private View viewNameChild;

  private View viewBirthdayItem;

  private View viewRightTxt;

  private View viewNan;

  private View viewNv;

  private View viewDan;

  private View viewShuang;

  @UiThread
  public InTitleFragment_ViewBinding(final InTitleFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.name_child, "field 'nameChild' and method 'onClick'");
    target.nameChild = view;
    viewNameChild = view;
    // DebouncingOnClickListener ignores a second tap that comes in quick succession, so a double
    // tap does not launch an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_item, "field 'mBirthdayItem' and method 'onClick'");
    // mBirthdayItem needs a LinearLayout, so the found view is cast and checked, while the
    // listener is set on the uncast view.
    target.mBirthdayItem = Utils.castView(view, R.id.birthday_item, "field 'mBirthdayItem'", LinearLayout.class);
    viewBirthdayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from a different package's R class than the others, and it must be the same id
    // that InTitleFragment.onClick switches on.
    view = Utils.findRequiredView(source, com.solnero.goodexperts.R.id.right_txt, "field 'right_txt' and method 'onClick'");
    target.right_txt = view;
    viewRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nanView, "field 'nanView' and method 'onClick'");
    target.nanView = view;
    viewNan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nvView, "field 'nvView' and method 'onClick'");
    target.nvView = view;
    viewNv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.danView, "field 'danView' and method 'onClick'");
    target.danView = view;
    viewDan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuangView, "field 'shuangView' and method 'onClick'");
    target.shuangView = view;
    viewShuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nanText = Utils.findRequiredViewAsType(source, R.id.nanText, "field 'nanText'", TextView.class);
    target.nvText = Utils.findRequiredViewAsType(source, R.id.nvText, "field 'nvText'", TextView.class);
    target.danText = Utils.findRequiredViewAsType(source, R.id.danText, "field 'danText'", TextView.class);
    target.shuangText = Utils.findRequiredViewAsType(source, R.id.shuangText, "field 'shuangText'", TextView.class);
    // chatNum gets no click listener here; its long-press copy is set up in the fragment's
    // initViews.
    target.chatNum = Utils.findRequiredView(source, R.id.chatNum, "field 'chatNum'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InTitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the null check above catches any repeat call.
    this.target = null;

    target.name = null;
    target.nameChild = null;
    target.birthday = null;
    target.mBirthdayItem = null;
    target.right_txt = null;
    target.nanView = null;
    target.nvView = null;
    target.danView = null;
    target.shuangView = null;
    target.nanText = null;
    target.nvText = null;
    target.danText = null;
    target.shuangText = null;
    target.chatNum = null;

    // Each listener is removed before the reference is dropped, so the views no longer call
    // onClick on the fragment.
    viewNameChild.setOnClickListener(null);
    viewNameChild = null;
    viewBirthdayItem.setOnClickListener(null);
    viewBirthdayItem = null;
    viewRightTxt.setOnClickListener(null);
    viewRightTxt = null;
    viewNan.setOnClickListener(null);
    viewNan = null;
    viewNv.setOnClickListener(null);
    viewNv = null;
    viewDan.setOnClickListener(null);
    viewDan = null;
    viewShuang.setOnClickListener(null);
    viewShuang = null;
  }
}
