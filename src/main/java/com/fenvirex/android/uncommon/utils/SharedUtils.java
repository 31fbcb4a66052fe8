/*
 * Reads and writes one private preferences file. Writes go through one editor and apply, which
 * saves in the background, and the typed getters read back with fixed defaults.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvirex.android.uncommon.BaseApplication;

/**
 * The app's key-value store: one SharedPreferences file.
 */
public class SharedUtils {

    private static SharedPreferences getSp() {
        // Android keeps one SharedPreferences object per file name, so each call returns the same
        // cached object.
        return BaseApplication.getApp().getSharedPreferences("shop_data", Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer or Boolean; null removes the key.
     */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type is stored as its toString text, so a Long 5 comes back only through
            // getStringData, as "5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static String getStringData(String key) {
        return getSp().getString(key, "");
    }

    public static int getIntData(String key) {
        // A missing key reads as 0; a key stored as another type throws ClassCastException.
        return getSp().getInt(key, 0);
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
