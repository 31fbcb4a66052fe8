/*
 * Stores one upload source id per file in private preferences named wallet_upload_sources, so an
 * upload can resume with the same id. The key joins absolute path, size and last-modified time, so
 * a file edited after a partial upload gets a new key and reads back "".
 */
package com.evvinia.sdkwallet.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 记录每个上传中文件的服务端源ID，断点续传时随请求头带上
 */
public class CacheHelper {
    private final SharedPreferences prefs;

    public CacheHelper(Context context) {
        prefs = context.getSharedPreferences("wallet_upload_sources", Context.MODE_PRIVATE);
    }

    private static String key(File file) {
        return file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified();
    }

    public String getSourceId(File file) {
        // Returns "" when no id is stored for this exact path, size and time.
        return prefs.getString(key(file), "");
    }

    public void saveSourceId(String sourceId, File file) {
        prefs.edit().putString(key(file), sourceId).apply();
    }

    public void removeSourceId(File file) {
        prefs.edit().remove(key(file)).apply();
    }
}
