/*
 * A ScrollView that reports each change of its scroll offset to one optional listener, passing
 * itself with the new and old horizontal and vertical offsets.
 */
package com.lantavan.goodname.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(View view, int l, int t, int oldl, int oldt);
    }

    /**
     * Passing null stops notifications, and a new listener replaces the old one.
     */
    public void setOnScrollChangedListener( OnScrollChangedListener listener ) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // change. With no listener set, this behaves like a plain ScrollView.
        super.onScrollChanged(l, t, oldl, oldt);
        if ( scrollListener != null ) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
