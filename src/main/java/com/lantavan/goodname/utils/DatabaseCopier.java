/*
 * Gets a SQLiteDatabase for goodname.db, first copying it from the assets in 8 KB chunks when the
 * database path has no file yet.
 */
package com.lantavan.goodname.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 内置数据库: copied out of the app's assets on first use, then opened read-write. Each caller gets a
 * handle of its own, which it may close.
 */
public class DatabaseCopier {
    private static final String DATABASE_NAME = "goodname.db";

    public static SQLiteDatabase openDatabase(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        try {
            // The class lock makes a second caller wait until the first copy ends, instead of
            // seeing a half-written file and skipping the copy.
            synchronized (DatabaseCopier.class) {
                if (!file.exists()) {
                    // getDatabasePath names a file whose directory may not exist yet on a fresh
                    // install.
                    file.getParentFile().mkdirs();
                    try (InputStream in = context.getAssets().open(DATABASE_NAME);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (IOException e) {
            // Deleting the partly written file makes the next call copy again rather than open a
            // truncated database.
            file.delete();
            e.printStackTrace();
            return null;
        }
    }
}
