/*
 * Static helpers that get the client from QueryClient.getInstance and pass it the two query
 * strings plus the app id from AppInfo. The result string is either returned directly or delivered
 * later to a ResultListener.
 */
package unnamed;

import android.content.Context;

public class QueryUtils {
    public static String getAppId(Context context) {
        return AppInfo.getAppId(context);
    }

    public static String query(String first, String second, Context context) {
        QueryClient client = QueryClient.getInstance(context);
        return client.query(first, second, getAppId(context));
    }

    public static void queryAsync(String first, String second, Context context, ResultListener listener) {
        QueryClient client = QueryClient.getInstance(context);
        client.queryAsync(first, second, getAppId(context), listener);
    }
}
