/*
 * Encodes pixel arrays and bitmaps as JPEG bytes and cuts the top-left region out of a bitmap.
 */
package com.zaltevio.face.utilities.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    public static byte[] convertARGBDataToJpegByteArray(int[] argb, int width, int height, int quality) {
        // argb must hold at least width × height pixels, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        byte[] jpeg = convertBitmapToJPEGByteArray(bitmap, quality);
        // The temporary bitmap is created here and not returned, so it is recycled straight after
        // encoding.
        bitmap.recycle();
        return jpeg;
    }

    public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** The top-left width x height part of the bitmap. */
    public static Bitmap getSubBitmap(Bitmap bitmap, int width, int height) {
        // width and height must fit inside the source bitmap, or createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }
}
