/*
 * Finds a face in a bitmap with Android's FaceDetector and turns it into a square box around the
 * eyes, and outlines boxes on bitmaps with stroked rectangles. DetectAndroid yields the
 * rectangles; DrawRectOnBitmapWithColor and DrawRectsOnBitmap paint straight onto the bitmap they
 * are given, while DrawAndSave draws on a mutable copy and passes that copy to
 * FileUtil.saveBitmap.
 */
package com.zaltevio.face.utilities.algorithms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.zaltevio.face.utilities.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectionUtil {

    private static String TAG = "FaceDetectionUtil";

    public static List<DetectedRect> DetectAndroid(Bitmap bitmap){
        List<DetectedRect> rects = new ArrayList<DetectedRect>();
        // With a one-slot array the returned list holds at most one rectangle.
        int MAX_FACES = 1;
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];

        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();

        FaceDetector detector = new FaceDetector(iWidth, iHeight, MAX_FACES);
        int iFaceCount = detector.findFaces(bitmap, faces);
        for(int i = 0; i < iFaceCount; i++){
            FaceDetector.Face face = faces[i];
            PointF eyeMidPt = new PointF();
            face.getMidPoint(eyeMidPt);
            float eyeDistance = face.eyesDistance();
            DetectedRect rect = new DetectedRect();
            // A square of side 2.5 eye distances, centred half an eye distance below the eye
            // midpoint; e.g. midpoint (100,80) and distance 40 give (50,50)-(150,150).
            rect.rect = new Rect( (int)(eyeMidPt.x - eyeDistance*1.25f),
                    (int)(eyeMidPt.y - eyeDistance*1.25f + eyeDistance*0.5),
                    (int)(eyeMidPt.x + eyeDistance*1.25f),
                    (int)(eyeMidPt.y + eyeDistance*1.25f + eyeDistance*0.5));
            rects.add(rect);
        }

        return rects;
    }


    public static void DrawAndSave(Bitmap bitmap, Rect rect, int color){
        // Copying as mutable leaves the caller's bitmap untouched and gives the Canvas a bitmap it
        // can draw on.
        Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
        DrawRectOnBitmapWithColor(bitmapCopy, rect, color);
        FileUtil.saveBitmap(bitmapCopy);
    }

    public static void DrawRectOnBitmapWithColor(Bitmap bitmap, Rect rect, int color){
        // A null rect draws nothing and leaves the bitmap as it was.
        if(rect == null)    return;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(10f);
        canvas.drawRect(rect, paint);
    }

    public static void DrawRectsOnBitmap(Bitmap bitmap, List<Rect> rects){
        int[] colors = new int[] {
                Color.BLUE, Color.CYAN, Color.RED,
                Color.YELLOW, Color.GREEN, Color.BLACK,
                Color.DKGRAY, Color.GRAY, Color.LTGRAY,
                Color.MAGENTA, Color.TRANSPARENT, Color.WHITE};
        int count = rects.size();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        for(int i = 0; i < count; i++){
            // Colours cycle by index modulo the 12-entry table, so a 13th rectangle is blue again.
            paint.setColor(colors[i%12]);
            canvas.drawRect(rects.get(i), paint);
        }
    }
}
