package com.lantavan.goodname.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数字选择器: a wheel of the values minValue..maxValue (shown as displayedValues when set) with a
 * label after the value, e.g. "2018年". The selected value sits in the EditText in the middle, its
 * neighbours are drawn above and below. Dragging turns the wheel, a fling keeps it turning
 * (FlingScroller), and a tap above or below the middle steps back or on by one; past either end
 * the wheel wraps around. Each change made by the user is reported with that EditText, whose text
 * is the shown value plus the label.
 */
public class NumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText);
    }

    private final EditText input;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final FlingScroller flingScroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemHeight;

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String[] displayedValues;
    private String label = "";
    private OnValueChangeListener listener;

    private float downY;
    private float lastY;
    private boolean dragging;
    // 当前滚动偏移(像素), 满一格就换一个值
    private int scrollOffset;
    private int lastFlingY;
    private boolean flinging;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setMinimumHeight(itemHeight * 3);
        flingScroller = new FlingScroller(context, null, true);

        input = new EditText(context);
        input.setBackground(null);
        input.setGravity(Gravity.CENTER);
        input.setFocusable(false);
        input.setCursorVisible(false);
        input.setSingleLine(true);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        input.setTextColor(Color.BLACK);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(input.getTextSize() * 0.85f);
        paint.setColor(Color.GRAY);
        updateInput();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        updateInput();
    }

    /**
     * A value above the new maximum is lowered to it; the listener is not told.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        updateInput();
    }

    /**
     * Sets the value without telling the listener; out-of-range values are clamped.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateInput();
    }

    public int getValue() {
        return value;
    }

    /**
     * Texts shown for minValue..maxValue in order, or null to show the numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        updateInput();
    }

    /**
     * Text shown after every value, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        updateInput();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private String textOf(int v) {
        if (displayedValues != null && v - minValue >= 0 && v - minValue < displayedValues.length) {
            return displayedValues[v - minValue] + label;
        }
        return v + label;
    }

    private int wrap(int v) {
        int count = maxValue - minValue + 1;
        return minValue + ((v - minValue) % count + count) % count;
    }

    private void updateInput() {
        input.setText(textOf(value));
        invalidate();
    }

    /**
     * Turns the wheel by the given number of steps and tells the listener.
     */
    private void changeValueBy(int steps) {
        int oldValue = value;
        value = wrap(value + steps);
        updateInput();
        if (oldValue != value && listener != null) {
            listener.onValueChange(this, oldValue, value, input);
        }
    }

    /**
     * Moves the wheel by dy pixels: down shows the earlier values, up the later ones.
     */
    private void scrollWheelBy(int dy) {
        scrollOffset += dy;
        while (scrollOffset >= itemHeight) {
            scrollOffset -= itemHeight;
            changeValueBy(-1);
        }
        while (scrollOffset <= -itemHeight) {
            scrollOffset += itemHeight;
            changeValueBy(1);
        }
        input.setTranslationY(scrollOffset);
        invalidate();
    }

    /**
     * Ends a turn on a whole step: more than half a step goes on to the next value.
     */
    private void settle() {
        if (scrollOffset > itemHeight / 2) {
            changeValueBy(-1);
        } else if (scrollOffset < -itemHeight / 2) {
            changeValueBy(1);
        }
        scrollOffset = 0;
        input.setTranslationY(0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 所有触摸都由选择器自己处理, 输入框只用来显示
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (flinging) {
                    flinging = false;
                    flingScroller.abortAnimation();
                    settle();
                }
                downY = lastY = y;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollWheelBy((int) (y - lastY));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    lastFlingY = 0;
                    flinging = true;
                    flingScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else if (dragging) {
                    settle();
                } else if (y < getHeight() / 3f) {
                    changeValueBy(-1);
                } else if (y > getHeight() * 2 / 3f) {
                    changeValueBy(1);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        if (flingScroller.computeScrollOffset()) {
            int y = flingScroller.getCurrY();
            scrollWheelBy(y - lastFlingY);
            lastFlingY = y;
            postInvalidateOnAnimation();
        } else {
            flinging = false;
            settle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (maxValue < minValue) {
            return;
        }
        float centerY = getHeight() / 2f + scrollOffset - (paint.descent() + paint.ascent()) / 2;
        float x = getWidth() / 2f;
        // 上下各画两个相邻的值
        for (int i = 1; i <= 2; i++) {
            canvas.drawText(textOf(wrap(value - i)), x, centerY - i * itemHeight, paint);
            canvas.drawText(textOf(wrap(value + i)), x, centerY + i * itemHeight, paint);
        }
    }
}
