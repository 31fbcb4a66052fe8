/*
 * Stores and reads string settings in the "hashMapConfig" preferences file.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在本地的少量键值配置
 */
public class StringUtils {

    private static final String CONFIG_NAME = "hashMapConfig";

    public static String getHashMapConfig(Context context, String key) {
        // A missing key reads as "".
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setHashMapConfig(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk when the method returns.
        editor.commit();
    }
}
