/*
 * Holds a single Gson instance, which can be shared across threads, and wraps conversion both
 * ways.
 */
package com.fenvirex.android.uncommon.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One shared Gson for the app.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Null when the text is not JSON of that shape.
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toString(Object object) {
        return gson.toJson(object);
    }
}
