/*
 * Binds HotFragment to its inflated layout. The back container, web view, title, progress bar and
 * right-hand text are found by id, type-checked and stored in the fragment's fields. Only the back
 * container gets a click listener, which calls back(). unbind clears every field and that
 * listener, and throws if called twice. initView reads these fields, so binding must be done
 * before it runs.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  private View backViewBinding;

  @UiThread
  public HotFragment_ViewBinding(final HotFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout without
    // one of these views fails at bind time rather than later in initView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backViewBinding = view;
    // The debounced listener filters out rapid repeated taps, so a burst of taps calls back() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.web_view, "field 'mWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.lantavan.goodname.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail at the check above.
    this.target = null;

    target.back = null;
    target.mWebView = null;
    target.title = null;
    target.mProgressBar = null;
    target.rightText = null;

    backViewBinding.setOnClickListener(null);
    backViewBinding = null;
  }
}
