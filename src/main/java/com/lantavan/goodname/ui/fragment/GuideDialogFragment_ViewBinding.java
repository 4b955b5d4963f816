/*
 * Connects GuideDialogFragment to its inflated layout. It finds copyView and the close icon,
 * stores them in the fragment's fields, and sends their taps to copyNumber and close through
 * debounced listeners. unbind undoes all of this, clearing the fields and listeners. It may run
 * only once, and a second call throws IllegalStateException.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;

public class GuideDialogFragment_ViewBinding implements Unbinder {
  private GuideDialogFragment target;

  private View copyViewBinding;

  private View closeViewBinding;

  @UiThread
  public GuideDialogFragment_ViewBinding(final GuideDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // affected field and method in that error.
    view = Utils.findRequiredView(source, R.id.copyView, "field 'copyView' and method 'copyNumber'");
    target.copyView = view;
    copyViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'close'");
    // castView checks that the close view really is an ImageView before it is stored in mClose, so
    // a wrong view type fails at bind time.
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above
    // instead of touching fields that are already null.
    this.target = null;

    target.copyView = null;
    target.mClose = null;

    copyViewBinding.setOnClickListener(null);
    copyViewBinding = null;
    closeViewBinding.setOnClickListener(null);
    closeViewBinding = null;
  }
}
