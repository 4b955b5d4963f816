/*
 * Process-wide preferences on top of SyncedPreferences, reached through getInstance, with helpers
 * that write one value and commit it at once.
 */
package com.lantavan.goodname.utils;

import android.content.Context;

import unnamed.SyncedPreferences;

/**
 * 应用的偏好设置, kept in step with a copy on external storage.
 */
public class SharedPrefs extends SyncedPreferences {
    private static SharedPrefs instance;

    private SharedPrefs(Context context) {
        super(context, ".goodname", "goodname", false, false);
    }

    public static synchronized SharedPrefs getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the Activity passed in is not held by the
            // singleton.
            instance = new SharedPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        // An empty stored string counts as missing and gives defaultValue.
        return value.isEmpty() ? defaultValue : value;
    }

    public void putBooleanAndCommit(String key, boolean value) {
        putBoolean(key, value);
        commit();
    }

    public void putStringAndCommit(String key, String value) {
        putString(key, value);
        commit();
    }

    public void removeAndCommit(String key) {
        remove(key);
        commit();
    }
}
