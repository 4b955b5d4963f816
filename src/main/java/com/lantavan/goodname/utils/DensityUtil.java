/*
 * Converts dp to px with the system display density, rounding to nearest: 10 dp at density 2.75 is
 * 27.5, giving 28.
 */
package com.lantavan.goodname.utils;

import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
