/*
 * Writes a message only when logging is on and its level reaches the threshold; both switches are
 * public statics.
 */
package com.zaltevio.face.utilities.utils;

import android.util.Log;

/**
 * SDK log gate: a message is written when ENABLE_LOG is on and its level (0 debug, 1 info, 2 warn,
 * 3 error) is at least MIN_LOG_LEVEL.
 */
public class LogUtil {
    public static boolean ENABLE_LOG = true;
    /**
     * With the default 3 only e writes; w messages are dropped until this is lowered to 2 or less.
     */
    public static int MIN_LOG_LEVEL = 3;

    /**
     * Reads both statics on every call, so changes take effect on the next message.
     */
    private static boolean on(int level) {
        return ENABLE_LOG && level >= MIN_LOG_LEVEL;
    }

    public static void w(String tag, String msg) {
        if (on(2)) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (on(3)) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (on(3)) {
            Log.e(tag, msg, t);
        }
    }
}
