/*
 * Reports whether the user allows this app's notifications, through NotificationManagerCompat so
 * older Android versions are covered too.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
