/*
 * Reads application meta-data through the package manager and returns it as text; decode hands its
 * argument back unchanged.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中的 meta-data
 */
public class ManifestUtils {

    /**
     * 找不到时返回 null
     */
    public static String getMetaData(String key, Context context) {
        try {
            // Without GET_META_DATA the returned metaData bundle stays null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data == null || data.get(key) == null) {
                return null;
            }
            // String.valueOf covers entries that are not strings, so an integer value 5 comes back
            // as "5".
            return String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The key is kept encoded in the manifest, and its decoder is not part of this tree (none is
     * written here): the value is handed on as it is, and the manifest holds a placeholder.
     */
    public static String decode(String value) {
        return value;
    }
}
