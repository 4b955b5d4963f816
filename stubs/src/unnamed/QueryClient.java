package unnamed;

import android.content.Context;

/**
 * Stand-in for an outside query service that QueryUtils calls; which service it is is not known
 * here and it can't be had. It answers nothing: query gives null and queryAsync reports
 * StateCodes.STATE_FAILED with no contents.
 */
public class QueryClient {
    private static QueryClient instance;

    public static synchronized QueryClient getInstance(Context context) {
        if (instance == null) {
            instance = new QueryClient();
        }
        return instance;
    }

    public String query(String first, String second, String appId) {
        return null;
    }

    public void queryAsync(String first, String second, String appId, ResultListener listener) {
        if (listener != null) {
            listener.onResult(StateCodes.STATE_FAILED, null);
        }
    }
}
