/*
 * A GridView that measures tall enough to hold every item, so its height grows with its content
 * instead of scrolling inside a fixed height.
 */
package com.lantavan.goodname.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiGridView extends GridView {

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    /**
     * 高度按全部内容计算, 使 GridView 不滚动,
     * 此时的大小能容下grideview所有项目
     */
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
    // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit the
    // remaining 30. AT_MOST lets the grid take its full content height.
    super.onMeasure(widthMeasureSpec, expandSpec);  
    }
}
