package com.zaltevio.camerasdk.utils;

import android.os.Environment;
import android.os.StatFs;

import com.zaltevio.camerasdk.exif.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtil {
    /** Bytes free where pictures are saved; -1 when the storage is not mounted. */
    public static long getAvailableSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1L;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace();
        }
    }

    /** Writes the JPEG to the path, then the EXIF tags when given; false when it cannot. */
    public static boolean writeFile(String path, byte[] data, ExifInterface exif) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            Log2.error("StorageUtil", "cannot write " + path, e);
            return false;
        }
        try {
            if (exif != null) {
                exif.writeTo(path);
            }
            return true;
        } catch (IOException e) {
            Log2.error("StorageUtil", "cannot write " + path, e);
            return false;
        }
    }
}
