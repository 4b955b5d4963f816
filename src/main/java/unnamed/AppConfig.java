/*
 * Keeps process-wide settings in static fields: version info, cache directory paths, screen size
 * and density, and a URL-encoded app name. init fills the version, network helper and cache fields
 * from the application context and must run before any code reads them. initScreenMetrics needs an
 * Activity because it reads that window's display, so the screen fields stay zero until an
 * activity calls it. The other public non-final fields are mutable flags with no writer in this
 * class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.LogManager;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.utils.NetworkStateHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppConfig {
    public static int defaultTextSize = 12;
    public static float fontScale = 4.0F;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static boolean isTestMode = false;
    public static boolean isBreakEnabled = false;
    public static final String appPackage = "com.lantavan.goodname";
    public static final String analysisPackage = "com.lantavan.analysis.master";
    public static final String expertsPackage = "com.solnero.experts";
    public static int versionCode;
    public static String versionName;
    public static String cachePath;
    public static String cachePathPrefix;
    public static String encodedAppName;
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String buildTag = "YOUR_APP_ID";
    public static boolean isDebug;
    private static Context appContext;
    public static NetworkStateHelper helper;
    public static String sessionCookie;

    /**
     * If the package lookup throws, versionCode and versionName keep their defaults (0 and null),
     * since the exception is only logged.
     */
    public static void init() {
        appContext = BabyNameApplication.getAppContext();
        helper = NetworkStateHelper.getInstance(appContext);
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogManager.getInstance();
        File file = appContext.getCacheDir();
        Logger.info(" cacheDir = " + file.getAbsolutePath());
        cachePath = file.getAbsolutePath();
        // The same directory with a trailing slash, so callers can append a file name directly,
        // e.g. cachePathPrefix + "a.jpg".
        cachePathPrefix = file.getAbsolutePath() + "/";
    }

    /**
     * Pixel sizes come from the default display of this activity's window, and density from its
     * resources, e.g. 2.0 where one dp is two pixels.
     */
    public static void initScreenMetrics(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        screenDensity = context.getResources().getDisplayMetrics().density;
        try {
            String appName = context.getResources().getString(R.string.app_name);
            encodedAppName = URLEncoder.encode(appName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A fixed ASCII name is used when UTF-8 encoding fails, so encodedAppName is set on
            // both paths.
            encodedAppName = "babyName";
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
