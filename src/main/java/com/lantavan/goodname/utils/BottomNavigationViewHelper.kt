package com.lantavan.goodname.utils

import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView

object BottomNavigationViewHelper {

    /**
     * 禁用Shift效果
     * @param navigationView BottomNavigationView
     */
    fun disableShiftMode(navigationView: BottomNavigationView) {
        val menuView = navigationView.getChildAt(0) as BottomNavigationMenuView
        try {
            // Private field of the support library; if it is absent, the exception is printed and
            // no item is changed.
            val shiftMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftMode.isAccessible = true
            shiftMode.setBoolean(menuView, false)
            shiftMode.isAccessible = false
            // Last index; an empty menu gives -1 and the loop does not run.
            val count : Int = menuView.childCount -1
            for (index in 0..count) {
                val item = menuView.getChildAt(index) as BottomNavigationItemView
                item.setShiftingMode(false)

                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }
}
