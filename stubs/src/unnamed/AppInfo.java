package unnamed;

import android.content.Context;

/**
 * Stand-in for the app id lookup of the unknown outside query service QueryUtils calls (see
 * QueryClient). It gives the package name.
 */
public class AppInfo {
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
