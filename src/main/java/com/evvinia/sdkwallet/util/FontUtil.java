/*
 * Offers applyFont as a font hook with an empty body, so calls leave the view tree unchanged.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class FontUtil {

    private static Typeface typeface;

    public static void applyFont(Context context, View root, String fontFace) {
        // 当前不做任何处理
    }

}
