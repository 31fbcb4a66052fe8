/*
 * Resolves a content, document or file Uri to a filesystem path string. getPathFromUri chooses a
 * strategy by Uri kind: on API 19+ it decodes document Uris from the external-storage, downloads
 * and media providers using their document id. File Uris give their path directly, and anything
 * else goes to queryDataColumn, which reads the _data column of the first matching row. The result
 * is "" when no branch fills it in and null when a query finds no row.
 */
package com.evvinia.sdkwallet.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
* Uri与文件路径转换工具
*/
public class FileUtil2 {

    /**
    * 删除文件，返回是否已删除
    */
    public static boolean deleteFile(File file) {
        // Returns File.delete()'s result: false if the file was not removed, for instance when it
        // does not exist.
        return file.delete();
    }

    /**
    * 根据Uri来获取文件绝对路径，解决Android4.4以上版本Uri转换
    */
    public static String getPathFromUri(final Context context, final Uri imageUri) {

        String spath = "";
        // Null arguments yield "" rather than null.
        if (context == null || imageUri == null) {
            return spath;
        }
        // DocumentsContract exists only from API 19, so document Uris are decoded only there; on
        // older releases every non-file Uri goes to the generic query.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, imageUri)) {

            final String docId = DocumentsContract.getDocumentId(imageUri);
            if (isExternalStorageDocument(imageUri)) {

                // A docId such as "primary:DCIM/a.jpg" becomes the external storage root plus
                // "/DCIM/a.jpg"; ids for other volumes leave the path "".
                final String[] split = docId.split(":");
                final String type = split[0];
                if (split.length >= 2 && "primary".equalsIgnoreCase(type)) {
                    spath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                // A numeric docId is looked up in the public downloads; a "raw:" docId holds the
                // path itself, and any other (e.g. "msf:123") is queried through the document uri.
                final Uri contentUri = docId.matches("\\d+") ? ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)) : imageUri;
                spath = docId.startsWith("raw:") ? docId.substring(4) : queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(imageUri)) {
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri = null;

                // For "image:42" the row with _id 42 is read from the images table; an id without
                // a colon leaves the path "".
                if (split.length >= 2) {
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};
                    spath = queryDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {

            spath = imageUri.getPath();
        } else {
            spath = queryDataColumn(context, imageUri, null, null);
        }
        return spath;

    }

    /**
     * Projects only the _data column and returns it from the first row, or null when the cursor is
     * null or empty; the finally block closes the cursor even if getColumnIndexOrThrow throws.
     */
    private static String queryDataColumn(final Context context, final Uri contentUri, final String selection,
    final String[] selectionArgs) {

        Cursor cursor = null;
        // The constant is the "_data" column name, the same name the image and video tables use,
        // so one projection serves every query here.
        final String column = MediaStore.Audio.Media.DATA;
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each is* helper compares the Uri authority with one document provider's fixed authority
     * string.
     */
    private static boolean isExternalStorageDocument(final Uri uri) {

        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(final Uri uri) {

        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(final Uri uri) {

        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
