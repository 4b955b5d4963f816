/*
 * Small static helpers: the Chinese zodiac animal of a year, hiding the soft keyboard, the app's
 * version name and WeChat's launch intent.
 */
package com.lantavan.goodname.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用工具
 */
public class AppUtil {
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /**
     * 生肖, e.g. 2020 → 鼠 (the cycle starts at 4 AD, a year of the rat).
     */
    public static String getZodiac(int year) {
        // The double modulo keeps the index in 0..11 for years before 4 as well: for 3, (3 - 4) %
        // 12 is -1, plus 12 is 11, giving 猪.
        return String.valueOf(ZODIAC.charAt(((year - 4) % 12 + 12) % 12));
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may give null; then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the result is an empty string, never null.
            return "";
        }
    }

    /**
     * 微信的启动 Intent, null when WeChat is not installed.
     */
    public static Intent getWeChatLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
    }
}
