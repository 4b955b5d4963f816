/*
 * Runs a three-second slide-and-zoom on a view that enters or leaves from the left or the right.
 * The zoom goes from 1 to 1.5 on entry and back on exit, pivoting on the view's top-left corner.
 * The horizontal slide offsets are derived from half or a quarter of AppConfig.screenWidth.
 */
package com.lantavan.goodname.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import unnamed.AppConfig

object AnimationUtil {

    val LEFT : String = "left"
    val RIGHT : String = "right"

    /**
     * 用于从左到右，或从右到左，进入或退出的动画切换
     */
    fun animation(animView : View, location : String, isIn : Boolean,
                     animationListener : Animation.AnimationListener) {
        val scaleFrom : Float
        val scaleTo : Float
        if (isIn) {
            scaleFrom = 1f
            scaleTo = 1.5f
        } else {
            scaleFrom = 1.5f
            scaleTo = 1f
        }
        val scaleAnim = ScaleAnimation(scaleFrom, scaleTo, scaleFrom,
                scaleTo, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        // Horizontal offsets: TranslateAnimation takes them as X deltas and Y stays 0. For RIGHT
        // with a screen width of 1080, entering moves from 540 to 270.
        val startX : Float
        val endX : Float
        // For LEFT the slide spans 100 dp: entering goes from half the width minus 130 dp to half
        // minus 30 dp, so it moves rightward, and leaving reverses it.
        if (location == LEFT) {
            if (isIn) {
                startX = AppConfig.screenWidth/2f - DensityUtil.dpToPx(130f)
                endX = AppConfig.screenWidth/2f - DensityUtil.dpToPx(30f)
            } else {
                startX = AppConfig.screenWidth/2f - DensityUtil.dpToPx(30f)
                endX = AppConfig.screenWidth/2f - DensityUtil.dpToPx(130f)
            }
        } else if (location == RIGHT) {
            if (isIn) {
                startX = AppConfig.screenWidth/2f
                endX = AppConfig.screenWidth/4f
            } else {
                endX = AppConfig.screenWidth/2f
                startX = AppConfig.screenWidth/4f
            }
        } else {
            // Any other location string gives no slide, leaving only the zoom.
            startX = 0f
            endX = 0f
        }
        val transAnim = TranslateAnimation(startX, endX, 0F, 0F)
        // Passing true makes both animations share the set's interpolator, and the duration set
        // below applies to each child.
        val animSet = AnimationSet(true)

        animSet.addAnimation(transAnim)
        animSet.addAnimation(scaleAnim)
        animSet.duration = 3000L
        animView.startAnimation(animSet)
        animSet.setAnimationListener(animationListener)
    }
}
