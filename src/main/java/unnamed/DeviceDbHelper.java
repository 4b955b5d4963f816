package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设备 id 存储: one record of device id and time suffix per key pair (keyA, keyB).
 */
public class DeviceDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "device_id.db";
    private static final String TABLE = "device_id";

    public DeviceDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key_a TEXT NOT NULL, key_b TEXT NOT NULL, device_id TEXT, time_suffix TEXT, PRIMARY KEY (key_a, key_b))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveDeviceId(String keyA, String keyB, String deviceId, String timeSuffix) {
        writeRecord(getWritableDatabase(), keyA, keyB, deviceId, timeSuffix);
    }

    public String queryDeviceId(String keyA, String keyB) {
        return queryColumn("device_id", keyA, keyB);
    }

    public String queryTimeSuffix(String keyA, String keyB) {
        return queryColumn("time_suffix", keyA, keyB);
    }

    /**
     * Adds the record of the key pair, or replaces both fields of it.
     */
    public void writeRecord(SQLiteDatabase db, String keyA, String keyB, String deviceId, String timeSuffix) {
        db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (key_a, key_b, device_id, time_suffix) VALUES (?, ?, ?, ?)",
                new Object[]{keyA, keyB, deviceId, timeSuffix});
    }

    public static void execute(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /**
     * The statement that deletes every record writeRecord has blanked (empty device id and time
     * suffix), whichever key pair it belongs to.
     */
    public static String buildDeleteStatement(String keyA, String keyB) {
        return "DELETE FROM " + TABLE + " WHERE device_id = '' AND time_suffix = ''";
    }

    /**
     * null when the key pair has no record.
     */
    private String queryColumn(String column, String keyA, String keyB) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + TABLE + " WHERE key_a = ? AND key_b = ?", new String[]{keyA, keyB});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
