/*
 * Draws a checkbox as a circle (shape 0) or a square (shape 1). It paints a filled outer shape in
 * currentColor, an inner shape in backgroundColor over it, and a two-segment tick on top.
 * readAttributes reads colors, stroke, duration, shape and clickability from XML; onLayout derives
 * stroke width, center and tick points from the measured size, and onDraw paints from those
 * fields. A click or setChecked(..., true) changes the state, then starts ValueAnimators that
 * resize the inner shape, blend the fill and pulse the outer shape, while the tick appears after a
 * delay and grows each frame.
 */
package com.lantavan.goodname.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.lantavan.goodname.R;

public class CheckBox extends View implements Checkable {

    /**
     * Tag for saving and restoring the state of the check box.
     * 用于保存和恢复状态的标记
     */
    private static final String KEY_INSTANCE_STATE = "InstanceState";
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. The super state is
     * nested under KEY_INSTANCE_STATE.
     */
    private static final String KEY_CHECKED = "Checked";
    private static final int NO_COLOR = -1;
    /**
     * 默认动画持续时间
     */
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * 默认选中状态的颜色
     */
    private static final int DEFAULT_CHECKED_COLOR = Color.parseColor("#6c1bb0");
    /**
     * 默认无选中状态的颜色
     */
    private static final int DEFAULT_UNCHECKED_COLOR = Color.parseColor("#3399ff");
    /**
     * Determines if the check mark should be drawn.
     * 确定是否应绘制检查标记
     */
    private boolean checkMarkVisible;
    /**
     * Progress of the check mark animation.
     */
    private float checkProgress;
    /**
     * 内容物表面的缩放系数
     */
    private float innerScale = 1f;
    /**
     * Scale of the surface of the check box.
     */
    private float pulseScale = 1f;
    /**
     * 当前填充颜色
     */
    private int currentColor;
    /**
     * 未选中状态的颜色
     */
    private int uncheckedColor;
    /**
     * Duration of the check animation.
     */
    private int animDuration;
    /**
     * The width of the check box.
     */
    private int width;
    /**
     * 前景中心
     */
    private Point center;
    /**
     * 勾选标记的画笔
     */
    private Paint checkPaint;
    /**
     * 前景画笔
     */
    private Paint fillPaint;
    /**
     * 背景画笔
     */
    private Paint backgroundPaint;
    /**
     * The length of the first of 2 check mark segments.
     */
    private float firstSegmentLength;
    /**
     * The length of the second of 2 check mark segments.
     */
    private float secondSegmentLength;
    /**
     * 复选框的状态 - 标记.
     */
    private boolean checked;
    /**
     * Color of the circle in a checked state.
     * 选中状态的颜色
     */
    private int checkedColor;
    /**
     * 背景的颜色
     */
    private int backgroundColor;
    /**
     * 线的宽度
     */
    private int strokeWidth;
    /**
     * On check change listener
     */
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Whether clicking the view toggles its checked state.
     */
    private boolean clickable;
    /**
     * 勾选标记的路径
     */
    private Path checkPath;
    /**
     * 对应点的检查
     * [0] - 检查操作开始
     * [1] - 中点检查
     * [2] - 检查结束
     */
    private Point[] checkPoints;
    /**
     * 样式是一个圆圈还是一个矩形
     */
    private int shape;


    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in readAttributes. It must run before layout or drawing because it
     * creates the Paints, the Path and the Points those steps use.
     */
    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Unset attributes fall back to the defaults given here. A stroke width of 0 means
        // onLayout will derive one from the view width.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBox);
        int checkColor = typedArray.getColor(R.styleable.CheckBox_cb_color_tick, Color.WHITE);
        animDuration = typedArray.getInt(R.styleable.CheckBox_cb_duration, DEFAULT_ANIM_DURATION);
        uncheckedColor = typedArray.getColor(R.styleable.CheckBox_cb_color_unchecked_stroke, DEFAULT_UNCHECKED_COLOR);
        checkedColor = typedArray.getColor(R.styleable.CheckBox_cb_color_checked, DEFAULT_CHECKED_COLOR);
        backgroundColor = typedArray.getColor(R.styleable.CheckBox_cb_color_unchecked, Color.WHITE);
        strokeWidth =  typedArray.getDimensionPixelSize(R.styleable.CheckBox_cb_stroke_width, 0);
        clickable = typedArray.getBoolean(R.styleable.CheckBox_cb_enable_click, true);
        shape = typedArray.getInt(R.styleable.CheckBox_cb_shape, 0);

        // Recycling hands the TypedArray back for reuse, so every read must come before this call.
        typedArray.recycle();

        // Use unchecked color as initial (current)
        currentColor = uncheckedColor;
        checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setColor(checkColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(currentColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(checkedColor);

        checkPath = new Path();
        center = new Point();
        checkPoints = new Point[3];
        checkPoints[0] = new Point();
        checkPoints[1] = new Point();
        checkPoints[2] = new Point();

        // A non-clickable box gets no click listener, so its state then changes only through
        // setChecked, toggle or state restore.
        if (clickable) {
            setClick();
        } else {
            setOnClickListener(null);
        }

    }

    public void setClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle goes through setChecked, which notifies the listener and resets to the
                // finished look. The two lines after it undo the tick part of that reset, so the
                // animation starts from an empty tick. All of this happens before the next draw,
                // since invalidate only schedules one.
                CheckBox.this.toggle();
                checkMarkVisible = false;
                checkProgress = 0;
                if (isChecked()) {
                    animateCheck();
                } else {
                    animateUncheck();
                }
            }
        });
    }

    public void setClick(boolean clickable) {
        // Does nothing when the flag is unchanged, so repeated calls don't replace the listener.
        if (clickable != this.clickable) {
            this.clickable = clickable;
            if (clickable) {
                setClick();
            } else {
                setOnClickListener(null);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The view's own state is wrapped, not replaced: super's state travels inside the Bundle
        // and is unwrapped again on restore.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putBoolean(KEY_CHECKED, isChecked());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            boolean isChecked = bundle.getBoolean(KEY_CHECKED);
            // Restoring goes through setChecked, so the change listener fires and the box shows
            // its final state with no animation.
            setChecked(isChecked);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Changes the checked state of this view without animation.
     * @param checked true to check the view, false to uncheck the view.
     *
     * 更改此视图的选中状态。
     */
    @Override
    public void setChecked(boolean checked) {
        // The listener is called on every call, even when the value doesn't change.
        this.checked = checked;
        resetAnimationState();
        invalidate();
        if (onCheckedChangeListener != null) {

            onCheckedChangeListener.onCheckedChanged(this, this.checked);
        }
    }

    /**
     * Changes the checked state of this view.
     * @param checked true to check the view, false to uncheck the view.
     * @param animate true to animate the change in check state, false to perform no animation.
     */
    public void setChecked(boolean checked, boolean animate) {
        // The animated path sets the field directly and skips resetAnimationState. The tick
        // therefore starts hidden with zero progress, and the animators carry the view to its
        // final look. The listener is notified right after the animations start.
        if (animate) {
            checkMarkVisible = false;
            this.checked = checked;
            checkProgress = 0;
            if (checked) {
                animateCheck();
                if (onCheckedChangeListener != null) {

                    onCheckedChangeListener.onCheckedChanged(this, this.checked);
                }
            } else {
                animateUncheck();
                if (onCheckedChangeListener != null) {

                    onCheckedChangeListener.onCheckedChanged(this, this.checked);
                }
            }
        } else {
            setChecked(checked);
        }
    }

    /**
     * Resets all animation related values and sets the current color.
     * 重置所有动画相关的值并设置当前颜色。
     */
    private void resetAnimationState() {
        // Puts the view in its finished look. Checked means innerScale 0, so the fill is fully
        // exposed, and a complete tick. Unchecked means innerScale 1 and no tick progress.
        // firstSegmentLength and secondSegmentLength stay 0 until the first onLayout.
        checkMarkVisible = true;
        pulseScale = 1.0f;
        innerScale = isChecked() ? 0.0f : 1.0f;
        currentColor = isChecked() ? checkedColor : uncheckedColor;
        checkProgress = isChecked() ? firstSegmentLength + secondSegmentLength : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        width = getMeasuredWidth();

        // A stroke width of 0 becomes width/10, and the result is then capped at width/5 and
        // floored at 3 px. Width 60 with no attribute gives 6, an attribute of 20 is capped to 12,
        // and width 20 gives 2, raised to 3. Because the field is overwritten, the width/10
        // default is derived only on the first layout.
        strokeWidth = strokeWidth == 0 ? getMeasuredWidth() / 10 : strokeWidth;
        strokeWidth = strokeWidth > getMeasuredWidth() / 5 ? getMeasuredWidth() / 5 : strokeWidth;
        strokeWidth = strokeWidth >= 3 ? strokeWidth : 3;
        //设置前景中心点
        center.x = width / 2;
        center.y = getMeasuredHeight() / 2;
        //设置勾起始点
        checkPoints[0].x = Math.round((getMeasuredWidth() / 30.0f) * 7);
        checkPoints[0].y = Math.round((getMeasuredHeight() / 30.0f) * 14);
        //中间点
        checkPoints[1].x = Math.round((getMeasuredWidth() / 30.0f) * 13);
        checkPoints[1].y = Math.round((getMeasuredHeight() / 30.0f) * 20);
        //最后点
        checkPoints[2].x = Math.round((getMeasuredWidth() / 30.0f) * 22);
        checkPoints[2].y = Math.round((getMeasuredHeight() / 30.0f) * 10);
        //第一线长
        firstSegmentLength = (float) Math.sqrt(Math.pow(checkPoints[1].x - checkPoints[0].x, 2) + Math.pow(checkPoints[1].y - checkPoints[0].y, 2));
        //第二线长
        secondSegmentLength = (float) Math.sqrt(Math.pow(checkPoints[2].x - checkPoints[1].x, 2) + Math.pow(checkPoints[2].y - checkPoints[1].y, 2));

        checkPaint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters. The fill is painted first and the inner shape over it, so innerScale 1
        // leaves only a ring of strokeWidth in the fill color, innerScale 0 shows the whole fill,
        // and the tick lands on top.
        drawForeground(canvas);

        drawBackground(canvas);

        drawCheckIfVisible(canvas);
    }

    private void drawBackground(Canvas canvas) {
        backgroundPaint.setColor(backgroundColor);
        //缩放后的半径
        float radius = (center.x - strokeWidth) * innerScale;

        if(shape == 0) {
            canvas.drawCircle(center.x, center.y, radius, backgroundPaint);
        } else if (shape == 1) {
            canvas.drawRect(center.x - radius, center.y - radius,
                    center.x + radius, center.y + radius, backgroundPaint);
        }
    }

    /**
     * 绘制一个实心圆或矩形
     */
    private void drawForeground(Canvas canvas) {
        fillPaint.setColor(currentColor);
        // pulseScale dips to 0.8 during the animations, which shrinks the outer shape, and is 1
        // otherwise.
        float radius = center.x * pulseScale;
        if(shape == 0) {
            canvas.drawCircle(center.x, center.y, radius, fillPaint);
        } else if (shape == 1) {
            canvas.drawRect(center.x - radius, center.y - radius,
                    center.x + radius, center.y + radius, fillPaint);
        }
    }

    private void drawCheckIfVisible(Canvas canvas) {
        // Also checks isChecked, so a showCheckMarkAfterDelay that fires after the box was
        // unchecked draws nothing.
        if (checkMarkVisible && isChecked()) {
            drawCheckPath(canvas);
        }
    }

    /**
     * 绘制检查标记将在动画期间进行绘制
     */
    private void drawCheckPath(Canvas canvas) {
        // Drawing advances the animation. Each frame grows checkProgress by width/20 px (at least
        // 3) and, until both segments are full, reposts an invalidate 10 ms later, so speed
        // follows frame count rather than animDuration. For width 60 the step is 3, so the first
        // segment of about 17 px takes six frames.
        checkPath.reset();
        if (checkProgress < firstSegmentLength) {
            float speed = width / 20.0f < 3 ? 3 : width / 20.0f;
            checkProgress += speed;

            float tX = checkPoints[0].x + ((checkPoints[1].x - checkPoints[0].x) * checkProgress / firstSegmentLength);
            float tY = checkPoints[0].y + ((checkPoints[1].y - checkPoints[0].y) * checkProgress / firstSegmentLength);

            checkPath.moveTo(checkPoints[0].x, checkPoints[0].y);
            checkPath.lineTo(tX, tY);
            canvas.drawPath(checkPath, checkPaint);

            // Clamping makes the next frame enter the second branch with exactly the first segment
            // complete.
            if (checkProgress > firstSegmentLength) {
                checkProgress = firstSegmentLength;
            }
        } else {
            checkPath.moveTo(checkPoints[0].x, checkPoints[0].y);
            checkPath.lineTo(checkPoints[1].x, checkPoints[1].y);
            canvas.drawPath(checkPath, checkPaint);
            // The first segment is redrawn whole. The second runs from the middle point toward the
            // end point in proportion to the progress past firstSegmentLength.
            if (checkProgress < firstSegmentLength + secondSegmentLength) {

                float progress = checkProgress - firstSegmentLength;
                float tX = checkPoints[1].x + ((checkPoints[2].x - checkPoints[1].x) * progress / secondSegmentLength);
                float tY = checkPoints[1].y - ((checkPoints[1].y - checkPoints[2].y) * progress / secondSegmentLength);
                checkPath.reset();
                checkPath.moveTo(checkPoints[1].x, checkPoints[1].y);
                checkPath.lineTo(tX, tY);
                canvas.drawPath(checkPath, checkPaint);

                // This step uses integer division, unlike the float step above, so for width 70 it
                // is 3 rather than 3.5.
                float speed = width / 20 >= 3 ? width / 20 : 3;
                checkProgress += speed;
            } else {
                checkPath.reset();
                checkPath.moveTo(checkPoints[1].x, checkPoints[1].y);
                checkPath.lineTo(checkPoints[2].x, checkPoints[2].y);
                canvas.drawPath(checkPath, checkPaint);
            }
        }

        // Rescheduling stops once the full length is reached. resetAnimationState sets that length
        // directly, so a non-animated check draws the whole tick in one frame.
        if (checkProgress < firstSegmentLength + secondSegmentLength) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    postInvalidate();
                }
            }, 10);
        }
    }

    private void animateCheck() {
        ValueAnimator iconAnimator = ValueAnimator.ofFloat(1, 0);
        // Integer math: 300 gives 200 ms, so the inner shape vanishes and the fill reaches
        // checkedColor before the 300 ms pulse and the tick delay end.
        iconAnimator.setDuration(animDuration / 3 * 2);
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerScale = (float) valueAnimator.getAnimatedValue();
                // A ratio of 1 - innerScale blends from backgroundColor at the start to
                // checkedColor once the inner shape is gone.
                currentColor = blendColors(backgroundColor, checkedColor, 1 - innerScale);
                postInvalidate();
            }
        });
        iconAnimator.start();
        ValueAnimator pulseAnimator;
        // Runs linearly 1 -> 0.8 -> 1 over animDuration, so the outer shape shrinks to 80% halfway
        // and returns.
        pulseAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
        pulseAnimator.setDuration(animDuration);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                pulseScale = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        pulseAnimator.start();
        // The tick stays hidden for the whole animDuration. drawCheckPath then grows it from the
        // zero progress set by the caller.
        showCheckMarkAfterDelay();
    }

    private void animateUncheck() {
        // Unchecking grows the inner shape back over the full duration and blends the fill from
        // checkedColor to uncheckedColor. No tick is drawn because drawCheckIfVisible requires
        // isChecked.
        ValueAnimator iconAnimator = ValueAnimator.ofFloat(0, 1);
        iconAnimator.setDuration(animDuration);
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerScale = (float) valueAnimator.getAnimatedValue();
                currentColor = blendColors(checkedColor, uncheckedColor, innerScale);
                postInvalidate();
            }
        });
        iconAnimator.start();
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
        pulseAnimator.setDuration(animDuration);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                pulseScale = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        pulseAnimator.start();
    }

    private void showCheckMarkAfterDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMarkVisible = true;
                postInvalidate();
            }
        }, animDuration);
    }

    /**
     * 按比例混合两种颜色
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // A ratio of 0 returns color1 and 1 returns color2. Channels are truncated to int and
        // alpha is forced to 255, so white and black at 0.5 give (127, 127, 127).
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);

        return Color.argb(255, (int) r, (int) g, (int) b);
    }

    /**
     * On Check Changed Listener
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        // Only one listener is kept. Setting another replaces it, and null stops notifications.
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * On Checked Change Listener
     */
    public interface OnCheckedChangeListener {

        /**
         * Called when the checked state of the check box has changed.
         *
         * @param checkView The check box view whose state has changed.
         * @param isChecked The new checked state of checkView.
         */

        void onCheckedChanged(CheckBox checkView, boolean isChecked);
    }


}
