/*
 * Converts dp to pixels, rounded to nearest: 10 dp at density 2.75 gives 28.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
