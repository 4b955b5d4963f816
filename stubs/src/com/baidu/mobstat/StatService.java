package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's mobile statistics SDK (not served by any registry): the members the app
 * calls, recording nothing.
 */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
