/*
 * Keeps one in-memory device id and time suffix, loaded once from a local database record keyed by
 * two strings obtained through b.do__2(context). getInstance builds the instance on the first
 * call, fills a missing time suffix from the clock and writes both fields back. Later calls return
 * the cached values without touching the database. resetStore uses the same two keys to blank and
 * delete that record.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class DeviceIdManager {
    private static DeviceIdManager instance;

    public String deviceId;

    public String timeSuffix;

    private DeviceIdManager() {
    }

    private String getDeviceId() {
        return deviceId;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String getTimeSuffix() {
        return timeSuffix;
    }

    private void setTimeSuffix(String timeSuffix) {
        this.timeSuffix = timeSuffix;
    }

    private void saveToDatabase(Context context) {
        DeviceDbHelper dbHelper = new DeviceDbHelper(context);
        try {
            dbHelper.saveDeviceId(com.alipay.sdk.util.b.do__2(context).do__3(), com.alipay.sdk.util.b.do__2(context).if__2(), deviceId, timeSuffix);
        } catch (Exception e) {
        } finally {
            dbHelper.close();
        }
    }

    private boolean isDeviceIdEmpty() {
        return TextUtils.isEmpty(this.deviceId);
    }

    /**
     * Synchronized so that two threads on first use cannot create two instances or write the
     * record twice.
     */
    public synchronized static DeviceIdManager getInstance() {
        Context context;
        if (instance == null) {
            instance = new DeviceIdManager();

            context = AppContextHolder.getInstance().context;

            DeviceDbHelper dbHelper = new DeviceDbHelper(context);

            String keyA = com.alipay.sdk.util.b.do__2(context).do__3();
            String keyB = com.alipay.sdk.util.b.do__2(context).if__2();
            // Only the time suffix is regenerated when empty; deviceId is written back unchanged,
            // whatever the query returned.
            instance.deviceId = dbHelper.queryDeviceId(keyA, keyB);

            instance.timeSuffix = dbHelper.queryTimeSuffix(keyA, keyB);
            if (TextUtils.isEmpty(instance.timeSuffix)) {
                instance.timeSuffix = generateTimeSuffix();
            }

            // 补齐两个字段
            dbHelper.saveDeviceId(keyA, keyB, instance.deviceId, instance.timeSuffix);
            dbHelper.close();
        }
        return instance;
    }

    /**
     * Overwrites the record with empty strings, then runs a delete for the same keys; exceptions
     * are swallowed, and the database is closed if it was opened.
     */
    private static void resetStore() {
        SQLiteDatabase database = null;
        Context context = AppContextHolder.getInstance().context;
        String keyA = com.alipay.sdk.util.b.do__2(context).do__3();
        String keyB = com.alipay.sdk.util.b.do__2(context).if__2();

        DeviceDbHelper dbHelper = new DeviceDbHelper(context);

        try {
            database = dbHelper.getWritableDatabase();
            dbHelper.writeRecord(database, keyA, keyB, "", "");
            DeviceDbHelper.execute(database, DeviceDbHelper.buildDeleteStatement(keyA, keyB));
        } catch (Exception e) {
        } finally {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
        dbHelper.close();
    }

    // Last 10 hex digits of the current time in milliseconds
    private static String generateTimeSuffix() {
        // E.g. 1700000000000 ms is 18bcfe56800 in hex (11 digits), which gives 8bcfe56800; shorter
        // strings are returned whole.
        String hex = Long.toHexString(System.currentTimeMillis());
        return hex.length() > 10 ? hex.substring(hex.length() - 10) : hex;
    }
}
