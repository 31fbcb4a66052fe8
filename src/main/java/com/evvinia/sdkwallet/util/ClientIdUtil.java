/*
 * Derives a client id prefix from a package name; a name with no dot is returned whole, because
 * lastIndexOf gives -1.
 */
package com.evvinia.sdkwallet.util;

/**
 * MQTT 客户端 id 前缀
 */
public class ClientIdUtil {

    /**
     * 包名的最后一段，如 "com.fenvirex.android.uncommon" 得 "uncommon"
     */
    public static String getClientIdPrefix(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
