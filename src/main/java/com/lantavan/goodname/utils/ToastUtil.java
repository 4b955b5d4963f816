/*
 * Shows short toasts with the application context, so they work without an Activity;
 * showToastMessage only forwards to showToast.
 */
package com.lantavan.goodname.utils;

import android.widget.Toast;

import com.lantavan.goodname.BabyNameApplication;

/**
 * Toast 工具
 */
public class ToastUtil {

    public static void showToast(CharSequence text) {
        Toast.makeText(BabyNameApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(String text) {
        showToast(text);
    }
}
