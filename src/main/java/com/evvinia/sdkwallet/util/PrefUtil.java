/*
 * Type-dispatching access to one SharedPreferences file. put chooses the storage type from the
 * runtime class of the value, and get chooses the reader from the class of the default. The typed
 * helpers only route through these two. prefs is null until SdkInitializer.init calls init, so
 * every method needs that call first. Writes use commit, which saves to disk before returning.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvinia.sdkwallet.network.json.JsonArray;

/**
 * 钱包的本地存储（SharedPreferences "evvinia_wallet"）。由 SdkInitializer.init 给出 Context。
 */
public class PrefUtil {

    private static final String NAME = "evvinia_wallet";
    private static SharedPreferences prefs;

    static void init(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：Boolean、整数（存为 long）、小数（存为 float），其他存为字符串
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long || value instanceof Integer) {
            // Integers are widened to long, so get with an Integer default reads the long back and
            // narrows it.
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Doubles are stored as float and lose precision.
            editor.putFloat(key, ((Double) value).floatValue());
        } else {
            // A null value puts a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /**
     * 按缺省值的类型读取
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // A missing key returns the default object itself, so null defaults are allowed.
        if (!prefs.contains(key)) {
            return defValue;
        }
        Object value;
        if (defValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            // The cast keeps only the low 32 bits of the stored long.
            value = (int) prefs.getLong(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defValue);
        } else {
            // Any other default, including null, reads the entry as a string.
            value = prefs.getString(key, defValue == null ? null : defValue.toString());
        }
        return (T) value;
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static String getString(String key) {
        return get(key, "");
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    /**
     * 未保存过时为 false
     */
    public static boolean getFlag(String key) {
        return get(key, false);
    }

    public static long getLong(String key) {
        return get(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public static float getFloat(String key) {
        return get(key, 0f);
    }

    public static void putJsonArray(String key, JsonArray array) {
        put(key, array == null ? null : array.toString());
    }

    /**
     * 未保存过或内容无法解析时为空数组
     */
    public static JsonArray getJsonArray(String key) {
        // A missing or empty entry and text that fails to parse all give a new empty array, never
        // null.
        String text = get(key, "");
        try {
            return StringUtils2.isEmpty(text) ? new JsonArray() : new JsonArray(text);
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    public static void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public static void clear() {
        prefs.edit().clear().commit();
    }
}
