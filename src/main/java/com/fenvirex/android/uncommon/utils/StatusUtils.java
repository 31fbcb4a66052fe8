/*
 * Toggles the light-status-bar flag on the window's decor view, leaving the other system UI flags
 * as they are.
 */
package com.fenvirex.android.uncommon.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Sets the colour of the status bar's icons and text.
 */
public class StatusUtils {

    public void setWhiteText(Activity activity) {
        // The flag exists from Android 6.0, API 23; on older versions nothing changes and the bar
        // keeps its default text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setBlackText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
