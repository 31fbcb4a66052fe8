/*
 * Singleton bound to the application context, so no Activity is kept alive by it. uploadImageFile
 * puts the session id, token and server file name into an UploadTask. It attaches a CacheHelper so
 * interrupted uploads can resume, then runs the task on a new thread and returns at once. The two
 * write helpers work synchronously on the caller's thread.
 */
package com.evvinia.sdkwallet.crypto;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地图片/文件的保存与上传（上传经UploadTask在后台线程进行）
 */
public class FileManager {
    private static FileManager instance;
    private final Context context;

    private FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance; later contexts are ignored.
     */
    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    /**
     * 上传本地文件
     *
     * @param localPath  本地文件
     * @param serverPath 服务端文件名（申请上传令牌时返回）
     */
    public void uploadImageFile(String localPath, String serverPath, String token, String sessionId,
                                UploadListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionid", sessionId);
        params.put("token", token);
        params.put("filename", serverPath);
        UploadTask task = new UploadTask(serverPath);
        task.setFile(new File(localPath));
        task.setFileRecorder(new CacheHelper(context));
        task.setListener(listener);
        task.applyParams(params);
        // One new thread per upload, with no pool or limit on how many run at once.
        new Thread(task, "wallet-upload").start();
    }

    /** 把文本写入应用私有目录的文件，返回文件路径 */
    public String writeTextFile(Context context, String name, String text) throws IOException {
        // Uses the passed context rather than the stored one, and replaces any existing file of
        // that name.
        File file = new File(context.getFilesDir(), name);
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(text);
        } finally {
            // Closed in finally so the file handle is released even when write throws.
            writer.close();
        }
        return file.getAbsolutePath();
    }

    /** 把图片以JPEG存入缓存目录，返回文件路径 */
    public static String saveBitmapToFile(Bitmap bitmap) throws IOException {
        // Falls back to the JVM temp directory when getInstance has never been called; the
        // millisecond timestamp keeps successive saves from sharing a name.
        File dir = instance != null ? instance.context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
