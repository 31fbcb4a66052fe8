/*
 * Image helpers: saving a bitmap as a JPEG under external storage and registering it with the
 * system gallery, converting dp to pixels, and rendering text as a black-and-white QR bitmap.
 * saveToSystemGallery runs three steps in order: writing the file, inserting it into MediaStore
 * and broadcasting a media scan. createQrBitmap uses dpToPx to size its square output.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileUtil {


    /**
     * 保存Bitmap图片
     */
    public static void saveToSystemGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "cbec/");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A name built from the current millisecond gives saves made in different milliseconds
        // different files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A write failure returns early, so nothing is inserted, broadcast or toasted.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            // An insert failure is only logged; the scan broadcast and the toast still run.
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Toast.makeText(context,"图片保存路径："+file.getAbsolutePath(),Toast.LENGTH_SHORT).show();
    }


    /**
     * 依照分辨率将dp转为px
     * @param context  Context
     * @param dpValue   dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue){
       // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
       // density 1.5 is 4.5, plus 0.5 gives 5 px.
       return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Bitmap createQrBitmap(Context context,String content){
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A 96 dp square in pixels, for example 192 px at density 2, which makes a pixel array of
        // 36864 entries.
        int  QR_WIDTH = dpToPx(context,96);
        int QR_HEIGHT = dpToPx(context,96);

        BitMatrix bitMatrix = null;
        try {
            bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,hst);
        } catch (WriterException e) {
            e.printStackTrace();
            // Returns null when encoding fails, so callers must check the result.
            return null;
        }
        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
        for (int y = 0; y < QR_WIDTH; y++)
        {
            for (int x = 0; x < QR_HEIGHT; x++)
            {
                // Set modules become opaque black and the others opaque white, stored row by row.
                if (bitMatrix.get(y, x))
                {
                    pixels[y * QR_WIDTH + x] = 0xff000000;
                } else
                pixels[y * QR_HEIGHT + x] = 0xffffffff;
            }
        }
        // RGB_565 keeps no alpha, which loses nothing because every colour written is opaque.
        Bitmap qrBitmap = Bitmap.createBitmap(pixels, QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565);
        return qrBitmap;
    }

}
