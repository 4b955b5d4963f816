/*
 * Holds fixed service endpoints and request paths, a numeric threshold, and helpers that read JSON
 * fields without throwing. isValidResult screens raw response text before parsing, and the getters
 * return a default when a key is null, missing or of the wrong type.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiConstants {
    public static final String apiQumingUrl = "http://api.vendor-one.example";
    public static final String httpsApiUrl = "https://api.vendor-two.example";
    public static final String customerServiceUrl = "http://quming.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&gid=YOUR_QIYU_GROUP_ID&robotShuntSwitch=0";
    public static final String dataRecoveryUrl = "http://recovery.api.vendor-one.example";
    public static final double scoreThreshold = 29.8D;
    public static final String[] apiPaths = {"/ver1/suanming/articles","/ver1/hanzi/", "/v1/names.php", "/v1/sancai.php", "/ver1/yuer/articles", "/ver2/verify", "/ver2/getSMS", "/ver2/app/", "/ver2/login/", "/ver2/getOrderList/", "/ver2/addOrder", "/ver2/checkPayStatus/", "/ver2/getUnixTime"};

    /**
     * Rejects null or empty text and the literal bodies "[]", "null" and "[null]", so callers can
     * treat any of them as no data.
     */
    public static boolean isValidResult(String result) {
        return (!TextUtils.isEmpty(result)) && (!"[]".equals(result)) && (!"null".equals(result)) && (!"[null]".equals(result));
    }

    /**
     * isNull is true for both a missing key and a JSON null, so either yields ""; a getString
     * failure is logged and also falls back to "".
     */
    public static String getStringOrEmpty(JSONObject obj, String key) {
        if (!obj.isNull(key)) {
            try {
                return obj.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns 0 for a missing or null key, and also when getInt throws, e.g. for "abc"; a numeric
     * string such as "7" is coerced to 7.
     */
    public static Integer getIntOrZero(JSONObject obj, String key) {
        Integer value = 0;
        if (!obj.isNull(key)) {
            try {
                value = obj.getInt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same fallback rule as getIntOrZero, with 0L as the default.
     */
    public static Long getLongOrZero(JSONObject obj, String key) {
        Long value = 0L;
        if (!obj.isNull(key)) {
            try {
                value = obj.getLong(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
