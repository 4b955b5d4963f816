package com.lantavan.goodname.utils

import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.design.bottomnavigation.LabelVisibilityMode

object BottomNavigationViewHelper {

    /**
     * 禁用Shift效果
     * @param navigationView BottomNavigationView
     */
    fun disableShiftMode(navigationView: BottomNavigationView) {
        val menuView = navigationView.getChildAt(0) as BottomNavigationMenuView
        try {
            // Design 28 has no shifting field; every label shown turns shifting off.
            navigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            // Last index; an empty menu gives -1 and the loop does not run.
            val lastIndex : Int = menuView.childCount -1
            for (index in 0..lastIndex) {
                val item = menuView.getChildAt(index) as BottomNavigationItemView
                item.setShifting(false)

                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }
}
