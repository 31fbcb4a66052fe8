/*
 * Labels the lighting of a face region by testing greyscale pixels for too many bright pixels, too
 * many dark pixels, or a wide spread of brightness, each counted only inside a circle centred on
 * the region. classifyIllumination converts the bitmap to grey once, then runs the strong, dark
 * and uneven tests in that order and stops at the first POSITIVE label. All tests read thresholds
 * from one shared static Parameter, which getParameter exports as a fresh JSON object.
 * cropFaceImage and getPixels cut out a region and read its ARGB values.
 */
package com.zaltevio.face.utilities.algorithms;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.zaltevio.face.utilities.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageIlluminationClassifier {

    /**
     * radius scales the counting circle, TH0 and SH0 are the bright level and bright fraction, TL0
     * and SL0 the dark level and dark fraction, V the variance limit, and the GS weights mix RGB
     * into grey.
     */
    public static class Parameter{
        public Double radius = 0.8;
        public Double TH0 = 0.87;
        public Double SH0 = 0.45;
        public Double TL0 = 0.17;
        public Double SL0 = 0.60;
        public Double V = 0.07;
        public float GS_RED = 0.299f;
        public float GS_GREEN = 0.587f;
        public float GS_BLUE = 0.114f;

        public void fromJson(JSONObject json) throws JSONException{
            // Every key must be present, and the Double fields need boxed Doubles. Otherwise get or the cast
            // throws, and fields set before the failure keep their new values.
            this.radius = (Double)json.get("radius");
            this.TH0 = (Double)json.get("TH0");
            this.SH0 = (Double)json.get("SH0");
            this.TL0 = (Double)json.get("TL0");
            this.SL0 = (Double)json.get("SL0");
            this.V = (Double)json.get("V");
            this.GS_RED = (float)json.getDouble("GS_RED");
            this.GS_GREEN = (float)json.getDouble("GS_GREEN");
            this.GS_BLUE = (float)json.getDouble("GS_BLUE");
        }

        /**
         * A JSONException is printed and the keys put before it are returned.
         */
        public JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                json.put("radius", this.radius);
                json.put("TH0", this.TH0);
                json.put("SH0", this.SH0);
                json.put("TL0", this.TL0);
                json.put("SL0", this.SL0);
                json.put("V", this.V);
                json.put("GS_RED", this.GS_RED);
                json.put("GS_GREEN", this.GS_GREEN);
                json.put("GS_BLUE", this.GS_BLUE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /**
     * Shared by every call; getParameter builds a new JSON object, so editing that object does not
     * change these values.
     */
    private static final Parameter parameter = new Parameter();

    public static IlluminationResult classifyDarkIllum(int[] pixels, int imgWidth, int imgHeight, Rect rect){
        IlluminationResult result = new IlluminationResult();
        int height = rect.bottom-rect.top;
        int width = rect.right-rect.left;
        int centerX = width/2;
        int centerY = height/2;
        double sumLow = 0;
        int backgroundNum = 0;

        // only pixels inside a centred circle are counted
        double radius = Math.min(width, height);
        // Squared radius of the counting circle, (parameter.radius * shorter side / 2)^2; a 100x60
        // rect gives radius 0.8*30 = 24, so area 576 around centre (50,30).
        double area = parameter.radius*0.25*parameter.radius*radius*radius;
        // index walks the array row by row with a stride of the rect width, starting from the
        // first array element.
        int index = 0;
        for(int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++){
                int w = j-centerX;
                int h = i-centerY;
                if(w*w + h*h < area) {
                    backgroundNum++;
                    // After toGreyScale the red channel holds the grey level; with TL0 at 0.17 a
                    // pixel counts as dark when red is 43 or less.
                    if (Color.red(pixels[index]) / 256f < parameter.TL0) sumLow++;
                }
                index++;
            }
        }

        // With no pixel inside the circle this is 0/0, NaN, which fails the comparison below and
        // yields NEGATIVE; otherwise more than SL0 (60%) dark pixels gives POSITIVE.
        result.score = sumLow / (double)(backgroundNum);
        if( result.score > parameter.SL0){
            result.label = IlluminationResult.IllumLabel.POSITIVE;
        }else {
            result.label = IlluminationResult.IllumLabel.NEGATIVE;
        }
        return result;
    }

    public static IlluminationResult[] classifyIllumination(Bitmap bitmap, Rect rect) {
        // Slots for tests that did not run stay null; e.g. a POSITIVE strong result leaves [1] and
        // [2] null.
        IlluminationResult[] results = new IlluminationResult[3];
        final int imageWidth = bitmap.getWidth();
        final int imageHeight = bitmap.getHeight();
        int[] pixels = getPixels(bitmap);
        // Conversion rewrites the fresh array in place and must come first, because every test
        // reads only the red channel.
        toGreyScale(pixels, imageWidth, imageHeight);

        results[0] = classifyStrongIllum(pixels, imageWidth, imageHeight, rect);
        // The dark and uneven tests run only when every earlier test was NEGATIVE.
        if (results[0].label == IlluminationResult.IllumLabel.POSITIVE) {
            return results;
        }
        results[1] = classifyDarkIllum(pixels, imageWidth, imageHeight, rect);
        if (results[1].label == IlluminationResult.IllumLabel.POSITIVE) {
            return results;
        }
        results[2] = classifyUnevenIllum(pixels, imageWidth, imageHeight, rect);
        return results;
    }

    public static IlluminationResult classifyStrongIllum(int[] pixels, int imageWidth, int imageHeight, Rect rect) {
        IlluminationResult result = new IlluminationResult();
        final int height = rect.bottom-rect.top;
        final int width = rect.right-rect.left;
        // Bad sizes are only logged; a non-positive side leaves the loops empty, so the score
        // becomes NaN and the label NEGATIVE.
        if(width <= 0) {
            LogUtil.e("IllumClassifier", "width of face rect is " + width);
        }
        if (height <= 0){
            LogUtil.e("IllumClassifier", "heigth of face rect is " + height);
        }
        if (imageWidth < width){
            LogUtil.e("IllumClassifier", "imageWidth: " + imageWidth + " width: " + width);
        }
        if (imageHeight < height){
            LogUtil.e("IllumClassifier", "imageHeight: " + imageHeight + " height: " + height);
        }
        final int centerX = width/2;
        final int centerY = height/2;
        double sumHigh = 0;
        int backgroundNum = 0;

        double radius = Math.min(width, height);
        double area = parameter.radius*0.25*parameter.radius*radius*radius;
        int index = 0;
        for(int i = 0; i < height; i++){
            for(int j = 0; j < width; j++){
                int w = j-centerX;
                int h = i-centerY;
                if(w*w + h*h < area) {
                    backgroundNum++;
                    // With TH0 at 0.87 a pixel is bright when red is 223 or more; the label turns
                    // POSITIVE when more than SH0 (45%) of the circle is bright.
                    if (Color.red(pixels[index]) / 256f > parameter.TH0) {
                        sumHigh++;
                    }
                }
                index++;
            }
        }

        result.score = sumHigh / (double)(backgroundNum);
        if( result.score > parameter.SH0){
            result.label = IlluminationResult.IllumLabel.POSITIVE;
        }else {
            result.label = IlluminationResult.IllumLabel.NEGATIVE;
        }
        return result;
    }

    public static IlluminationResult classifyUnevenIllum(int[] pixels, int imgWidth, int imgHeight, Rect rect){
        IlluminationResult result = new IlluminationResult();
        int height = rect.bottom-rect.top;
        int width = rect.right-rect.left;
        int centerX = width/2;
        int centerY = height/2;
        double miu = 0;
        // Sized for the whole rect, which bounds how many circle pixels can be stored.
        float[] fSum = new float[width*height];
        int backgroundNum = 0;
        double radius = Math.min(width, height);
        double area = parameter.radius*0.25*parameter.radius*radius*radius;
        int index = 0;

        for(int i = 0; i < height; i++)
            for(int j = 0; j < width; j++){
                int w = j-centerX;
                int h = i-centerY;
                if(w*w + h*h < area) {
                    float fLow = Color.red(pixels[index]) / 256f;
                    fSum[backgroundNum] = fLow;
                    miu += (double)fLow;
                    backgroundNum++;
                }
                index++;
            }
        // miu is the mean grey level in the circle; with no pixel inside it, miu and the score
        // both become NaN and the label NEGATIVE.
        miu = miu / (double)(backgroundNum);


        // variance of the grey values inside the circle
        double V = 0;
        for(int i = 0; i < backgroundNum; i++)
            V = V+(miu-fSum[i])*(miu-fSum[i]);
        // Population variance: e.g. half the pixels at 0.2 and half at 0.8 give mean 0.5 and
        // variance 0.09, above the 0.07 limit, so POSITIVE.
        V = V/backgroundNum;
        result.score = V;
        if(result.score > parameter.V){
            result.label = IlluminationResult.IllumLabel.POSITIVE;
        }else
        {
            result.label = IlluminationResult.IllumLabel.NEGATIVE;
        }
        return result;
    }

    public static Bitmap cropFaceImage(Bitmap srcImage, Rect faceRect) {
        // Clamps the rect to the bitmap; a rect wholly outside leaves a non-positive width or
        // height, and createBitmap then throws IllegalArgumentException.
        Rect adjustRect = new Rect(Math.max(faceRect.left, 0),
                Math.max(faceRect.top, 0),
                Math.min(faceRect.right, srcImage.getWidth()),
                Math.min(faceRect.bottom, srcImage.getHeight())
        );
        return Bitmap.createBitmap(srcImage,
                adjustRect.left,
                adjustRect.top,
                adjustRect.width(),
                adjustRect.height());
    }

    public static JSONObject getParameter(){
        return parameter.toJson();
    }

    public static int[] getPixels(Bitmap bitmap){
        int[] pixels = new int[bitmap.getHeight()*bitmap.getWidth()];
        // Row-major ARGB with stride equal to the bitmap width, so pixel (x,y) sits at y*width +
        // x.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    public static int[] toGreyScale(int[] pixels, int imageWidth, int imageHeight){
        final int np = imageWidth*imageHeight;
        for (int i = 0; i < np; i++){
            int pixel = pixels[i];
            // Weighted channel sum; the default weights add to 1.0, so (200,100,50) gives
            // 59.8+58.7+5.7 = 124.2, truncated to 124.
            int factor = (int)(Color.red(pixel)*parameter.GS_RED+
                Color.green(pixel)*parameter.GS_GREEN+
                Color.blue(pixel)*parameter.GS_BLUE);
            // Alpha is kept and the grey level goes into all three colour channels, so later reads
            // of red see it.
            pixels[i] = Color.argb(Color.alpha(pixel), factor, factor, factor);
        }
        return pixels;
    }

}
