/*
 * Static helpers that convert between dp and pixels using the display density and read the screen
 * size. They also collect device details: ANDROID_ID, the Wi-Fi MAC, the OS release and whether
 * notifications are allowed. The id and MAC readers return an empty string instead of null when
 * the value cannot be read.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸换算与设备信息
 */
public class DensityUtil2 {

    /**
     * dp 换算为像素（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 10dp
        // at density 2.75 is 27.5, giving 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 像素换算为 dp（四舍五入）
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100px at density 3 is 33.33, giving 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 设备标识：系统的 ANDROID_ID（应用无权读取 IMEI 时也可用），读不到时为空串
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 无线网卡地址，读不到时为空串
     */
    public static String getMacAddress(Context context) {
        try {
            // Any failure, such as a missing permission, ends in the catch below and yields an
            // empty string.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 系统版本号，如 "15"
     */
    public static String getPlatformCode() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 是否全为英文字母（按拼音首字母检索时）
     */
    public static boolean isLetter(String text) {
        // Requires at least one ASCII letter, so "" and null give false.
        return text != null && text.matches("[a-zA-Z]+");
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
