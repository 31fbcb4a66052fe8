/*
 * Converts dp to pixels by multiplying by the display density, e.g. 10dp at density 3 gives 30px;
 * the float is not rounded.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;

/**
 * 屏幕单位转换工具类
 *
 */
public class DensityUtils2 {
    public static float dpToPx(Context context, float f) {
        return f * context.getResources().getDisplayMetrics().density;
    }
}
