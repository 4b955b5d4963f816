/*
 * Connects IdentificationFragment to its layout. right_txt and contactDS are found, stored and
 * given debounced listeners, and both listeners call the shared onClick with the tapped view.
 * chatNum is only stored. unbind clears the three fields and both listeners, and may run only
 * once.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class IdentificationFragment_ViewBinding implements Unbinder {
  private IdentificationFragment target;

  private View rightTxtViewBinding;

  private View contactDSViewBinding;

  @UiThread
  public IdentificationFragment_ViewBinding(final IdentificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'right_txt' and method 'onClick'");
    target.right_txt = view;
    rightTxtViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets onClick tell the two sources apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lantavan.goodname.R.id.contactDS, "field 'contactDS' and method 'onClick'");
    target.contactDS = view;
    contactDSViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // chatNum gets no listener here. The fragment adds its long-press handler after binding.
    target.chatNum = Utils.findRequiredView(source, com.lantavan.goodname.R.id.chatNum, "field 'chatNum'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_txt = null;
    target.contactDS = null;
    target.chatNum = null;

    // The listeners are removed so these views stop calling into the fragment once its fields are
    // cleared.
    rightTxtViewBinding.setOnClickListener(null);
    rightTxtViewBinding = null;
    contactDSViewBinding.setOnClickListener(null);
    contactDSViewBinding = null;
  }
}
