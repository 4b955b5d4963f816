package com.alipay.sdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for an obfuscated utility of the Alipay SDK (not served). DeviceIdManager takes from it
 * two strings of this device as the key of its stored id; what the real one reads is not known
 * here. This one gives the package name and the ANDROID_ID ("" when there is none).
 */
public class b {
    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b do__2(Context context) {
        return new b(context);
    }

    public String do__3() {
        return context.getPackageName();
    }

    public String if__2() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
