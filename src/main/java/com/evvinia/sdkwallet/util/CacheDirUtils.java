/*
 * Resolves a named subdirectory of the app's cache directory, creating it on demand.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录
 */
public class CacheDirUtils {

    /**
     * 应用缓存目录下的子目录（不存在时创建）
     */
    public static File getCacheDirectory(Context context, String subDir) {
        File dir = new File(context.getCacheDir(), subDir);
        // If creating the subdirectory fails, the cache root is returned instead, so callers get a
        // directory but not necessarily the one named.
        if (!dir.exists() && !dir.mkdirs()) {
            return context.getCacheDir();
        }
        return dir;
    }
}
