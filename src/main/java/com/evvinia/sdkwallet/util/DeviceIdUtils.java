/*
 * Reads the SIM subscriber id and checks for an su binary, returning plain values instead of
 * letting exceptions escape.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * 终端信息：SIM 卡 IMSI、是否已 root
 */
public class DeviceIdUtils {

    /**
     * 没有 SIM 卡或无权读取时为空串
     */
    public static String getImsi(Context context) {
        try {
            // getSubscriberId throws SecurityException without the phone-state permission; the
            // catch turns that into "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 1：系统里有 su（已 root），0：没有
     */
    public static int getDeviceType() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        // Only these fixed paths are checked, and the first one found returns 1.
        for (String path : paths) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
