/*
 * Draws a vertical column of letters near the right edge of the view and reports the letter the
 * user picks to a LetterChangedListener. Letters come from a string array resource at construction
 * and can be replaced with setData; onSizeChanged must run before touches or drawing are
 * meaningful, since it sets the slot height, available height and touch strip. A touch starts only
 * inside the strip, follows a single pointer id, and counts as a drag once it passes the touch
 * slop. While dragging, onDraw magnifies and shifts letters near the finger; after release it
 * shrinks them back over a few delayed redraws.
 */
package com.lantavan.goodname.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lantavan.goodname.R;

public class SideBar extends View {
    private static final String TAG = SideBar.class.getSimpleName();

    private float downY;
    private String[] letters = null;
    private int letterArrayId = R.array.letter_list;

    /**
     * Index of the letter under the dragging finger, or -1 when none; reset to -1 on every up or
     * cancel.
     */
    private int selectedIndex = -1;
    private float currentY;
    private float letterHeight;
    private float availableHeight;
    private Paint paint;
    private final float density;
    private int textColor;
    private float centerX;
    private RectF touchRect;
    private int touchSlop;
    private LetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchRect = new RectF();
        paint = new Paint();
        textColor = Color.GRAY;
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        letters = context.getResources().getStringArray(letterArrayId);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getContext().getResources().getDisplayMetrics().density;
        setPadding(0, dp2px(20), 0, dp2px(20));
    }

    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

    public void setData(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    private int getLettersSize() {
        return letters.length;
    }

    private int pointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean moved;
    private boolean animating;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = MotionEventCompat.getPointerId(event, 0);
                moved = false;
                final float y = getPointerY(event, pointerId);
                // -1 is the not-found signal from getPointerY.
                if (y == -1) return false;
                // Returning false on ACTION_DOWN means the rest of this gesture is not delivered
                // to this view.
                if (!touchRect.contains(event.getX(), event.getY())) {
                    return false;
                }
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (pointerId == MotionEvent.INVALID_POINTER_ID) return false;
                final float y = getPointerY(event, pointerId);
                if (y == -1) return false;
                // Once the drag passes the slop, moved stays true until up or cancel, so small
                // returns toward downY still count as dragging.
                if (Math.abs(y - downY) > touchSlop) {
                    if (!moved) {
                        moved = true;
                    }
                }
                if (moved) {
                    currentY = y;
                    // Example: availableHeight 1000, 26 letters, top padding 60 and y 300 give
                    // (300 - 60 - 23.45) / 1000 * 26 = 5.63, so index 5. An out-of-range index
                    // keeps the previous selection.
                    int choose = (int) ((y - getPaddingTop() - letterHeight / 1.64f) / availableHeight * letters.length);
                    if (selectedIndex != choose) {
                        if (choose >= 0 && choose < letters.length) {
                            selectedIndex = choose;
                            Log.d(TAG, "mChoose " + selectedIndex + " mLetterHeight " + letterHeight);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (moved) {
                        // a drag may end without ever reaching a letter
                        if (selectedIndex >= 0)
                            listener.onLetterChanged(letters[selectedIndex]);
                    } else {
                        // A tap maps the raw y with no slot offset: y 300 in the same layout gives
                        // 240 / 1000 * 26 = 6.24, so index 6.
                        int choose = (int) (((event.getY() - getPaddingTop())) / availableHeight * letters.length);
                        if (choose >=0 && choose < letters.length)
                            listener.onLetterChanged(letters[choose]);
                    }
                }
                // Only a drag leaves magnified letters, so only a drag starts the shrink-back
                // animation in onDraw.
                animating = moved;
                moved = false;
                pointerId = MotionEvent.INVALID_POINTER_ID;
                selectedIndex = -1;
                animationProgress = 0;
                invalidate();
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text is centred 16dp from the right edge, inside the 32dp touch strip set below.
        centerX = w - dp2px(16);
        availableHeight = h - getPaddingTop() - getPaddingBottom();
        letterHeight = availableHeight / getLettersSize();
        // Text fills 70% of each letter's slot.
        int textSize = (int) ((availableHeight * 0.7f) / getLettersSize());
        paint.setTextSize(textSize);
        touchRect.set(w - dp2px(32), 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < getLettersSize(); i++) {
            // Letter i has its baseline at the bottom of slot i.
            float y = (letterHeight * (i+1)) + getPaddingTop();
            float scale;
            float translationX, translationY;
            // The selected letter gets a fixed zoom with no offset, except at either end of the
            // list, where it uses the distance formula like the others.
            if (selectedIndex == i && i != 0 && i != getLettersSize() - 1) {
                scale = 2.16f;
                translationX = translationY = 0;
            } else {
                // Example: a letter 100px from the finger with availableHeight 1000 gives distance
                // 0.7, scale 1.5, a 70px shift right and 35px away from the finger.
                float distance = Math.abs((currentY - y) / availableHeight * 7);
                scale = Math.max(1, 2.2f - distance);
                // While shrinking back, the progress is taken off the scale; when neither dragging
                // nor animating, every letter is drawn at normal size.
                if (animating && scale != 1) {
                    scale -= animationProgress;
                    if (scale <= 1f) scale = 1f;
                } else if(!moved){
                    scale = 1;
                }
                float offsetY = 50f * distance;
                translationY = y >= currentY ? -offsetY : offsetY;
                translationX = distance * 100f;
            }
            canvas.save();
            canvas.scale(scale, scale, centerX * 1.2f + translationX, y + translationY);
            if (scale == 1) {
                paint.setAlpha(255);
                paint.setTypeface(Typeface.DEFAULT);
            } else {
                // Alpha drops as scale grows, down to 10%: scale 1.5 gives 255 * 0.5 = 127.
                int alpha = (int) (255 * (1 - Math.min(0.9, scale - 1)));
                if (selectedIndex == i) alpha = 255;
                paint.setAlpha(alpha);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            canvas.drawText(letters[i], centerX, y, paint);
            canvas.restore();
        }
        // After release progress goes 0, 0.6, 1.2 over frames 25ms apart; since the largest scale
        // is 2.2, the third frame draws every letter at scale 1, then the animation stops.
        if (selectedIndex == -1 && animating && animationProgress <= 0.6f) {
            animationProgress += 0.6f;
            postInvalidateDelayed(25);
        } else {
            animationProgress = 0;
            animating = false;
        }
    }

    private float animationProgress;

    /**
     * Rounds to the nearest pixel: 20dp at density 2.75 gives 55.5, truncated to 55.
     */
    private int dp2px(int dip) {
        return (int) (
                dip * density + 0.5f);
    }

    private float getPointerY(MotionEvent event, int pointId) {
        int i = MotionEventCompat.findPointerIndex(event, pointId);
        if (i < 0) {
            return -1;
        }
        return MotionEventCompat.getY(event, i);
    }

    /**
     * When the tracked pointer lifts, tracking moves to the pointer at index 0, or index 1 if the
     * lifted one was at 0.
     */
    private void handlePointerUp(MotionEvent event) {
        final int pointerIndex = MotionEventCompat.getActionIndex(event);
        final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
        if (pointerId == this.pointerId) {
            this.pointerId = MotionEventCompat.getPointerId(event, pointerIndex == 0 ? 1 : 0);
        }
    }


    /**
     * Called only on up or cancel, never during the drag itself.
     */
    public interface LetterChangedListener {
        void onLetterChanged(String letter);
    }
}
