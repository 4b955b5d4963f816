/*
 * Wires WuXingFragment's annotated fields to views in an inflated layout and releases them again.
 * The constructor assigns each required view found under the source view to the fragment's
 * package-private field, and Utils.findRequiredViewAsType throws if any id is missing or has the
 * wrong type. unbind nulls the same fields and forgets the target, so a second unbind throws.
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

public class WuXingFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; used to detect a repeated unbind.
     */
    private WuXingFragment target;

    @UiThread
    public WuXingFragment_ViewBinding(WuXingFragment target,
                                      View source) {
        // Field writes depend on the fields being package-private in this same package.
        this.target = target;

        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);

        // Each lookup stands alone, so their order does not matter.
        target.jieshi3 = Utils.findRequiredViewAsType(source, R.id.jieshi3, "field 'jieshi3'", TextView.class);
        target.jieshi2 = Utils.findRequiredViewAsType(source, R.id.jieshi2, "field 'jieshi2'", TextView.class);
        target.jieshi1 = Utils.findRequiredViewAsType(source, R.id.jieshi1, "field 'jieshi1'", TextView.class);
        target.hanyi = Utils.findRequiredViewAsType(source, R.id.hanyi, "field 'hanyi'", TextView.class);
        target.sancai_fengxi = Utils.findRequiredViewAsType(source, R.id.sancai_fengxi, "field 'sancai_fengxi'", TextView.class);
        target.t_jiye = Utils.findRequiredViewAsType(source, R.id.t_jiye, "field 't_jiye'", TextView.class);
        target.t_jiating = Utils.findRequiredViewAsType(source, R.id.t_jiating, "field 't_jiating'", TextView.class);
        target.t_jiankang = Utils.findRequiredViewAsType(source, R.id.t_jiankang, "field 't_jiankang'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        WuXingFragment target = this.target;
        // A second unbind fails here instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's references to views of the torn-down layout.
        target.mHead = null;
        target.mScrollView = null;

        target.jieshi3 = null;
        target.jieshi2 = null;
        target.jieshi1 = null;
        target.hanyi = null;
        target.sancai_fengxi = null;
        target.t_jiye = null;
        target.t_jiating = null;
        target.t_jiankang = null;

    }
}
