package com.lantavan.goodname.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * <p>This class encapsulates scrolling operations. Past the duration of the
 * scroll, the scrolling is moved to its final stage and computeScrollOffset()
 * will return false to indicate that scrolling is over.</p>
 */
public class FlingScroller {
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private int currX;
    private int currY;

    private long startTime;

    private int duration;

    private float deceleration;

    private final float ppi;

    /**
     * This stays 1 until the static block runs, so the viscousFluid(1) call there returns the
     * unscaled value the reciprocal needs.
     */
    private static float splineNormalization = 1.0f;

    private static float maxFlingDistance = 800;

    private static float inflexion = 0.4f; // 拐点

    private static final int NB_SAMPLES = 100;
    private static final int DEFAULT_DURATION = 250;

    private static final int MODE_INTERPOLATOR = 0;
    private static final int MODE_SPLINE = 1;

    private static float splineScale = 8.0f;

    /**
     * About 2.73. Both the fling duration and the distance exponents are built from it.
     */
    private static float decelerationExponent = (float) (Math.log(0.75) / Math.log(0.90));

    private static float oneMinusInflexion = 1.0f - inflexion;

    private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];

    private int mode;

    private Interpolator interpolator;
    private float distanceX;
    private float distanceY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private float durationReciprocal;

    private boolean finished = true;

    private float currVelocity;

    private boolean flywheel;

    static {
        // This builds a table of distance fraction per time fraction at 101 evenly spaced times.
        // It relies on inflexion and oneMinusInflexion being declared above this block, because
        // static initializers run in text order. x_min is not reset between samples, because alpha
        // only grows.
        float x_min = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++) {
            float alpha = (float) i / NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef, cube;
            // Bisection on x until the time curve tx is within 1E-5 of alpha.
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                cube = x * x * x;
                tx = coef * ((1.0f - x) * inflexion + oneMinusInflexion * x) + cube;
                if (Math.abs(tx - alpha) < 1E-5)
                    break;
                if (tx > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            // The stored value is the position curve at that x, not tx.
            SPLINE_POSITION[i] = coef + cube;
        }
        // Forced to exactly 1 so the last sample lands on the full distance despite the bisection
        // tolerance.
        SPLINE_POSITION[NB_SAMPLES] = 1.0f;

        // scale the viscous fluid curve so that it ends at 1
        splineNormalization = 1.0f / viscousFluid(1.0f);
    }

    /**
     * Returns the current velocity: the starting velocity less the deceleration.
     * Result may be negative.
     */
    public float getCurrVelocity() {
        // Velocity falls linearly. timePassed is in ms, and the divisor 2000 also halves the
        // deceleration.
        return currVelocity - deceleration * timePassed() / 2000.0f;
    }

    public final int getStartX() {
        return startX;
    }

    public final int getStartY() {
        return startY;
    }

    public final int getFinalX() {
        return finalX;
    }

    public final int getFinalY() {
        return finalY;
    }

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used. With flywheel set,
     * a fling started while another is running in the same direction adds to its velocity.
     *  @param context The context
     *
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    /**
     * The amount of friction applied to flings. The default value
     * is {@link ViewConfiguration#getScrollFriction}.
     *
     * @param friction A scalar dimension-less value representing the coefficient of
     * friction.
     */
    public final void setFriction(float friction) {
        deceleration = computeDeceleration(friction);
    }

    private float computeDeceleration(float friction) {
        // Deceleration grows linearly with density through ppi. At density 2.0, ppi is 320.
        return 386.0878f * ppi * friction;
    }

    /**
     *
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Force the finished field to a particular value.
     *
     * @param finished The new finished value.
     */
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns how long the scroll event will take, in milliseconds.
     *
     * @return The duration of the scroll in milliseconds.
     *
     */
    public final int getDuration() {
        return duration;
    }

    /**
     * Returns the current X offset in the scroll.
     *
     * @return The new X offset as an absolute distance from the origin.
     */
    public final int getCurrX() {
        return currX;
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The new Y offset as an absolute distance from the origin.
     */
    public final int getCurrY() {
        return currY;
    }

    /**
     * Call this when you want to know the new location.  If it returns true,
     * the animation is not yet finished.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        // Both modes read the same clock as startTime, so elapsed time is on one time base.
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassed < duration) {
            switch (mode) {
                case MODE_INTERPOLATOR:
                    float x = timePassed * durationReciprocal;

                    if (interpolator == null) {
                        x = viscousFluid(x);
                    } else {
                        x = interpolator.getInterpolation(x);
                    }

                    currX = startX + Math.round(x * distanceX);
                    currY = startY + Math.round(x * distanceY);
                    break;
                case MODE_SPLINE:
                    // Here timePassed < duration, so t < 1 and index is at most 99. That keeps
                    // index + 1 inside the 101-entry table.
                    float t = (float) timePassed / duration;
                    int index = (int) (NB_SAMPLES * t);
                    float t_inf = (float) index / NB_SAMPLES;
                    float t_sup = (float) (index + 1) / NB_SAMPLES;
                    float d_inf = SPLINE_POSITION[index];
                    float d_sup = SPLINE_POSITION[index + 1];
                    // Linear interpolation between the two samples around t.
                    float distanceCoef = d_inf + (t - t_inf) / (t_sup - t_inf) * (d_sup - d_inf);

                    currX = startX + Math.round(distanceCoef * (finalX - startX));
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef * (finalY - startY));
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // A fling can finish early when both axes reach their final position before
                    // the duration runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }

                    break;
            }
        } else {
            // The final position is returned as one last step, so a caller sees it before the next
            // call returns false.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     * The scroll will use the default value of 250 milliseconds for the
     * duration.
     *
     * @param startX Starting horizontal scroll offset in pixels.
     * @param startY Starting vertical scroll offset in pixels.
     * @param dx     Horizontal distance to travel.
     * @param dy     Vertical distance to travel.
     */
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, DEFAULT_DURATION);
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     *
     * @param startX   Starting horizontal scroll offset in pixels.
     * @param startY   Starting vertical scroll offset in pixels.
     * @param dx       Horizontal distance to travel.
     * @param dy       Vertical distance to travel.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = MODE_INTERPOLATOR;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        distanceX = dx;
        distanceY = dy;
        // Only the interpolator mode reads durationReciprocal.
        durationReciprocal = 1.0f / this.duration;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX     Starting point of the scroll (X)
     * @param startY     Starting point of the scroll (Y)
     * @param velocityX  Initial velocity of the fling (X) measured in pixels per
     *                   second.
     * @param velocityY  Initial velocity of the fling (Y) measured in pixels per
     *                   second
     * @param minX       Minimum X value. The scroller will not scroll past this point.
     * @param maxX       Maximum X value. The scroller will not scroll past this point.
     * @param minY       Minimum Y value. The scroller will not scroll past this point.
     * @param maxY       Maximum Y value. The scroller will not scroll past this point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX,
            int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            // Flywheel projects the remaining speed onto the old direction of travel.
            float oldVel = getCurrVelocity();

            float dx = (finalX - this.startX);
            float dy = (finalY - this.startY);
            float hyp = (float) Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // Speed is added only when every axis sign matches. A zero component only matches
            // another zero.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = MODE_SPLINE;
        finished = false;

        currVelocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

        // Example: speed 4000 px/s gives log = ln(0.4 * 4000 / 800) = ln 2. Then duration = 1000 *
        // e^(0.693 / 1.73), about 1492 ms. Zero speed gives log = -infinity, so duration and
        // distance are 0 and the next computeScrollOffset finishes at once.
        double log = Math.log(inflexion * currVelocity / maxFlingDistance);
        duration = (int) (1000 * Math.exp(log / (decelerationExponent - 1.0)));

        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // With zero speed the distance is 0, so these defaults do not move anything.
        float coeffX = currVelocity == 0 ? 1.0f : velocityX / currVelocity;
        float coeffY = currVelocity != 0 ? velocityY / currVelocity : 1.0f;

        // For 4000 px/s this is 800 * e^(1.578 * 0.693), about 2388 px along the fling direction.
        int totalDistance = (int) (maxFlingDistance * Math
                .exp(decelerationExponent / (decelerationExponent - 1.0) * log));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // The end point is clamped to the bounds, so the spline is scaled to the clamped span, not
        // the unclamped one.
        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    static float viscousFluid(float x) {
        x *= splineScale;
        float results;
        // The two branches meet at x = 1: 1 - (1 - e^-1) equals the start value e^-1.
        if (x < 1.0f) {
            results = x - (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;  // 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            results = start + x * (1.0f - start);
        }
        results *= splineNormalization;
        return results;
    }

    /**
     * Stops the animation. Contrary to {@link #setFinished(boolean)}, aborting the animating
     * cause the scroller to move to the final x and y
     * position
     *
     * @see #setFinished(boolean)
     */
    public void abortAnimation() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    /**
     * Modifies the duration of the animation, which will therefore impact the
     * animation's velocity. The new duration is used the next time
     * {@link #computeScrollOffset()} is called.
     *
     * @param extend Additional time to scroll in milliseconds
     * @see #setFinalX(int)
     * @see #setFinalY(int)
     */
    public void extendDuration(int extend) {
        int passed = timePassed();
        // The new duration counts from the original start, so the curve stretches rather than
        // restarting.
        duration = passed + extend;
        durationReciprocal = 1.0f / duration;
        finished = false;
    }

    /**
     * Returns the time elapsed since the beginning of the scrolling.
     *
     * @return The elapsed time in milliseconds.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    /**
     * Sets the final position (X) for this scroller.
     *
     * @param newX The new X offset as an absolute distance from the origin.
     * @see #extendDuration(int)
     * @see #setFinalY(int)
     */
    public void setFinalX(int newX) {
        finalX = newX;
        // Only the interpolator mode reads distanceX. The spline mode recomputes the span from
        // finalX.
        distanceX = finalX - startX;
        finished = false;
    }

    /**
     * Sets the final position (Y) for this scroller.
     *
     * @param newY The new Y offset as an absolute distance from the origin.
     * @see #extendDuration(int)
     * @see #setFinalX(int)
     * @see #getCurrY()
     */
    public void setFinalY(int newY) {
        finalY = newY;
        distanceY = finalY - startY;
        finished = false;
    }

    public boolean isMovingTowards(float edgeX, float edgeY) {
        // Each edge sign must equal the sign of travel on its axis. An edge of 0 matches only an
        // axis with no travel.
        return !this.finished
                && Math.signum(edgeX) == Math.signum(this.finalX - this.startX)
                && Math.signum(edgeY) == Math.signum(this.finalY - this.startY);
    }

}
