// Stand-in for blankj's ALog (library not served): logs through android.util.Log, tagged with the calling class.
package com.blankj;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call is logged, with no switch to turn logging off and without the border box and thread
 * and caller header that ALog adds by default.
 */
public final class ALog {
    private ALog() {
    }

    public static void v(Object... contents) {
        Log.v(tag(), join(contents));
    }

    public static void d(Object... contents) {
        Log.d(tag(), join(contents));
    }

    public static void i(Object... contents) {
        Log.i(tag(), join(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(), join(contents));
    }

    /** Logs JSON indented; anything else as it is. */
    public static void json(String content) {
        String text = content;
        try {
            String trimmed = content == null ? "" : content.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            text = content;
        }
        Log.d(tag(), String.valueOf(text));
    }

    private static String join(Object[] contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        return sb.toString();
    }

    private static String tag() {
        String className = new Throwable().getStackTrace()[2].getClassName();
        String simple = className.substring(className.lastIndexOf('.') + 1);
        int inner = simple.indexOf('$');
        return inner > 0 ? simple.substring(0, inner) : simple;
    }
}
