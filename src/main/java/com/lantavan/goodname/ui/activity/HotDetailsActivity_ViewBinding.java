/*
 * Fills HotDetailsActivity's back, title and content fields by looking up their ids in a view
 * tree, and clears them on unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument one accepts any root view. Each lookup throws if the id is absent
 * or the view has a different type.
 */
package com.lantavan.goodname.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.goodexperts.R;

public class HotDetailsActivity_ViewBinding implements Unbinder {
    private HotDetailsActivity target;

    @UiThread
    public HotDetailsActivity_ViewBinding(HotDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotDetailsActivity_ViewBinding(HotDetailsActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        // The title id comes from the support library's R class, not the app's.
        target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotDetailsActivity target = this.target;
        // Nulling target here makes a second unbind call fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.content = null;
    }
}
