/*
 * Sums the byte sizes of the internal cache folder, and the external one when there is one, by
 * walking them recursively, then formats the sum with a unit. Clearing walks the same two folders
 * and deletes their contents bottom-up, then the folders themselves.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The size of the app's cache folders, and clearing them.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir is null when shared storage is unavailable, so that folder is then
        // skipped.
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first child that cannot be deleted and reports false up the
                    // chain, leaving the rest in place.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        // A null directory counts as done. After emptying, the folder itself is deleted too, cache
        // folder included.
        return dir == null || dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // listFiles is null for a plain file or an unreadable folder, which then adds 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * 1536 bytes give "1.50KB".
     */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Less than 1024 bytes shows as "0K". Each step divides by 1024, so 3,145,728 bytes give
        // 3072 KB, then 3 MB and "3.00MB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
