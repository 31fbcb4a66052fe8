/*
 * Renders Code 128 barcodes and QR codes as bitmaps with ZXing, and composes bitmaps: a barcode
 * with its value printed below it, or a logo scaled into the middle of another image. Each ZXing
 * BitMatrix is turned into black and white pixels row by row and written into a bitmap from
 * createBitmapSafely. The compose helpers draw onto a new Canvas. createCodeBitmap ties these
 * together: first the barcode, then a text strip from createTextBitmap, then
 * mergeBitmapsVertically.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * Creates a bitmap safely, catching an OutOfMemoryError
     *
     * @param width
     * @param height
     * @param config
     * @return a bitmap, or null if out of memory
     */
    public static Bitmap createBitmapSafely(int width, int height,
                                            Bitmap.Config config) {
        Bitmap returnValue = null;
        try {
            returnValue = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the collector and finalizers are run and null is returned; the
            // allocation is not retried.
            System.gc();
            System.runFinalization();
        }

        return returnValue;
    }

    public static Bitmap createCodeBitmap(Context context, String codeValue,
                                          int imageWidth, int imageHeight, boolean showText) throws Exception {
        // The barcode encodes the raw string. Grouping into fours applies only to the printed
        // text.
        Bitmap code128Bitmap = createCode128(codeValue, imageWidth, imageHeight);
        Bitmap finalBitmap = code128Bitmap;
        if (showText) {
            // The text strip is a third of the barcode height and is drawn starting at y =
            // imageHeight. For example, an imageHeight of 300 gives a 100-pixel strip at y = 300,
            // and a merged bitmap 400 tall when the barcode is 300 tall.
            int textHeight = imageHeight / 3;
            Bitmap textBitmap = createTextBitmap(
                    groupByFour(codeValue), imageWidth, textHeight,context);
            PointF pointF = new PointF(0, imageHeight);
            finalBitmap = mergeBitmapsVertically(code128Bitmap, textBitmap,
                    pointF);
        }
        return finalBitmap;
    }
    
    /**
     * 合并两个图片,logo在中心
     * 
     * @param background
     * @param foreground
     * @return
     */
    public static Bitmap overlayCenter(Bitmap background, Bitmap foreground) {
        Bitmap result = null;
        // A null or zero-sized background gives null. A null or zero-sized foreground returns the
        // background bitmap itself.
        if (background == null) {
            return null;
        }
        if (foreground == null) {
            return background;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        if (bgWidth == 0 || bgHeight == 0) {
            return null;
        }
        if (fgWidth == 0 || fgHeight == 0) {
            return background;
        }

        // Scales the foreground to one fifth of the background width: a background of 500 and a
        // foreground of 200 give a scale of 0.5.
        float scale = ((float) bgWidth * 1) / 5 / fgWidth;
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(newmap);
            cv.drawBitmap(background, 0, 0, null);

            // Scaling happens about the center, so the centered foreground stays centered. In the
            // example it is drawn at 150..350 and lands at 200..300, 100 pixels wide.
            cv.scale(scale, scale, bgWidth / 2, bgHeight / 2);
            cv.drawBitmap(foreground, (bgWidth - fgWidth) / 2,
                    (bgHeight - fgHeight) / 2, null);

            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            result = newmap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    /**
     * Merges two given bitmap, and draw then one after other vertically.
     *
     * @param imageBitmap
     * @param textBitmap
     * @param pointF
     * @return Bitmap object
     */
    protected static Bitmap mergeBitmapsVertically(Bitmap imageBitmap,
                                                   Bitmap textBitmap, PointF pointF) {
        if (imageBitmap == null || textBitmap == null || pointF == null) {
            return null;
        }
        int width = imageBitmap.getWidth();
        // The width comes from the first bitmap alone, so a wider second bitmap is cut at the
        // right edge. The height is the sum of both.
        int height = imageBitmap.getHeight() + textBitmap.getHeight();

        Bitmap mergedBitmap = createBitmapSafely(width, height,
                Bitmap.Config.RGB_565);
        Canvas mergedCanvas = new Canvas(mergedBitmap);
        mergedCanvas.drawBitmap(imageBitmap, 0f, 0f, null);
        // The second bitmap goes wherever pointF says, not automatically below the first.
        mergedCanvas.drawBitmap(textBitmap, pointF.x, pointF.y, null);
        mergedCanvas.save(Canvas.ALL_SAVE_FLAG);
        mergedCanvas.restore();

        return mergedBitmap;
    }

    /**
     * Gets a Bitmap from a drawable
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw so the drawable fills the new bitmap at its intrinsic
        // size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap createQrCode(String codeValue) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        //设置字符编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //设置容错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        //设置空白边距的宽度
        hints.put(EncodeHintType.MARGIN, 2);
        // The requested width and height are the value ResourceHelper.dpToPx gives for 700. Level
        // H lets about 30% of the symbol be damaged and still be read. The margin of 2 is counted
        // in modules.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(codeValue,BarcodeFormat.QR_CODE, (int)ResourceHelper.dpToPx( 700), (int)ResourceHelper.dpToPx(700), hints);
        int width = bitMatrix.getWidth();//二维码矩阵图的宽度
        int height = bitMatrix.getHeight();//二维码的高度
        // Pixels are stored row-major: the pixel at (x, y) is at index y*width + x, so with a
        // width of 100 the point (3, 2) is index 203.
        int[] pixels = new int[width * height];//二维码有width*height个像素点，放入一个一维数组中

        for(int y = 0; y<height; y++){
            for (int x = 0; x<width; x++){
                if (bitMatrix.get(x,y)){//判断最初数据是否被选中
                    pixels[y*width + x] = 0xff000000;//如果被选中，则给它上黑色
                }else{
                    pixels[y*width + x] = 0xffffffff;//没有被选中则上白色
                }
            }
        }
        Bitmap bitmap = createBitmapSafely(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels,0,width,0,0,width,height);//给bitmap上色或设置数据
        return bitmap;
    }

    public static Bitmap createCode128(String codeValue,
                                       int imageWidth, int imageHeight) throws Exception {
        //生成条形码相关设置
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        //设置图片的编码格式
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bitMatrix = null;
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The pixel array below is sized from the matrix dimensions rather than from imageWidth
        // and imageHeight.
        bitMatrix = new MultiFormatWriter().encode(codeValue, BarcodeFormat.CODE_128, imageWidth, imageHeight, hints);

        //逐个像素生成条形码图片
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y))
                    pixels[y * width + x] = 0xff000000;
                else
                    pixels[y * width + x] = 0xffffffff;
            }
        }

        Bitmap bitmap = createBitmapSafely(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    protected static Bitmap createTextBitmap(String value, int width, int height,Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(value);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setWidth(width);
        // Size 24 is in scaled pixels (sp), the default unit of setTextSize(float).
        tv.setTextSize(24f);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        // Measured without constraints, so the size comes from the setWidth and setHeight calls
        // above.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so the view has bounds before its drawing cache is built.
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    public static String groupByFour(String original) {
        if (StringUtils2.isEmpty(original))
            return original;
        // Four asterisks pad the string so the loop also emits the last partial group.
        // "1234567890" becomes "1234567890****", which yields "1234", "5678" and "90**", and after
        // removing asterisks and trimming gives "1234  5678  90". When the length is a multiple of
        // four, the loop stops before the all-asterisk group.
        String dummyString = original + "****";
        StringBuffer buffer = new StringBuffer();
        for (int i = 4; i < dummyString.length(); i += 4) {
            buffer.append(dummyString.subSequence(i - 4, i));
            buffer.append("  ");
        }
        String result = buffer.toString();
        // Removes any asterisks in the input as well as the padding.
        result = result.replace("*", "");
        return result.trim();
    }
}
