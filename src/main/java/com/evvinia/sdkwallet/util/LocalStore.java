/*
 * A lazily created, process-wide wrapper around the "wallet_local_store" preferences for reading
 * and writing strings.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面数据的本地缓存
 */
public class LocalStore {

    private static LocalStore instance;
    private final SharedPreferences prefs;

    private LocalStore(Context context) {
        // Keeping the application context stops the singleton from holding the first caller's
        // Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("wallet_local_store", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as "", the same as a stored empty string.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
