/*
 * Wires SancaiDetailsFragment's annotated fields to views in an inflated layout and releases them
 * again. The constructor looks up every id under the source view and assigns the matching view to
 * the fragment's package-private field. Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so a layout lacking any of these ids fails at bind time rather than
 * later. unbind nulls those same fields and forgets the target, so it works only once per binding.
 */
package com.lantavan.goodname.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavan.goodname.R;
import com.lantavan.goodname.widget.MyScrollView;

public class SancaiDetailsFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    private SancaiDetailsFragment target;

    @UiThread
    public SancaiDetailsFragment_ViewBinding(SancaiDetailsFragment target,
                                             View source) {
        // Direct field writes work only because the fields are package-private and this class
        // shares their package.
        this.target = target;

        // The quoted field name appears in the exception message when the lookup fails.
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);

        // These three icon slots are the ones SancaiDetailsFragment fills and hides by character
        // position.
        target.san_image1 = Utils.findRequiredViewAsType(source, R.id.san_image1, "field 'san_image1'", ImageView.class);
        target.san_image2 = Utils.findRequiredViewAsType(source, R.id.san_image2, "field 'san_image2'", ImageView.class);
        target.san_image3 = Utils.findRequiredViewAsType(source, R.id.san_image3, "field 'san_image3'", ImageView.class);
        target.sancai_jieshi1 = Utils.findRequiredViewAsType(source, R.id.sancai_jieshi1, "field 'sancai_jieshi1'", TextView.class);
        target.sancai_jieshi2 = Utils.findRequiredViewAsType(source, R.id.sancai_jieshi2, "field 'sancai_jieshi2'", TextView.class);
        target.sancai_fengxi = Utils.findRequiredViewAsType(source, R.id.sancai_fengxi, "field 'sancai_fengxi'", TextView.class);
        target.t_jiye = Utils.findRequiredViewAsType(source, R.id.t_jiye, "field 't_jiye'", TextView.class);
        target.t_jiating = Utils.findRequiredViewAsType(source, R.id.t_jiating, "field 't_jiating'", TextView.class);
        target.t_jiankang = Utils.findRequiredViewAsType(source, R.id.t_jiankang, "field 't_jiankang'", TextView.class);

        // The four text views below show the fragment's effect texts.
        target.jichu_yun = Utils.findRequiredViewAsType(source, R.id.jichu_yun, "field 'jichu_yun'", TextView.class);
        target.cg_yun = Utils.findRequiredViewAsType(source, R.id.cg_yun, "field 'cg_yun'", TextView.class);
        target.sj_yun = Utils.findRequiredViewAsType(source, R.id.sj_yun, "field 'sj_yun'", TextView.class);
        target.xg_yun = Utils.findRequiredViewAsType(source, R.id.xg_yun, "field 'xg_yun'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SancaiDetailsFragment target = this.target;
        // A second call throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the target counts as unbound even if a later step fails.
        this.target = null;

        // Dropping these references stops the fragment from holding views of a destroyed layout.
        target.mHead = null;
        target.mScrollView = null;
        target.san_image1 = null;
        target.san_image2 = null;
        target.san_image3 = null;
        target.sancai_jieshi1 = null;
        target.sancai_jieshi2 = null;
        target.sancai_fengxi = null;
        target.t_jiye = null;
        target.t_jiating = null;
        target.t_jiankang = null;

        target.jichu_yun = null;
        target.cg_yun = null;
        target.sj_yun = null;
        target.xg_yun = null;

    }
}
