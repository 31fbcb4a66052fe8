/*
 * Thin wrappers over android.util.Log, all silenced by setting enabled to false. debug, info and
 * log share the debug and info paths, while warn and error log at their own levels.
 */
package com.evvinia.sdkwallet.util;

import android.util.Log;

/**
 * 日志输出（tag, msg）
 */
public class Logger {

    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", which Log would otherwise
        // reject.
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
