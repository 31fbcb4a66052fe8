/*
 * Holds a Resources object so dp can be converted without a Context; until initResources runs it
 * uses the system resources.
 */
package com.evvinia.sdkwallet.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 保存 Resources，供没有 Context 的地方换算尺寸
 */
public class ResourceHelper {

    private static Resources resources = Resources.getSystem();

    public static void initResources(Resources res) {
        resources = res;
    }

    public static float dpToPx(float dp) {
        // The result is not rounded: 16dp at density 2 gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
