/*
 * Static helpers that the camera code calls around opening and configuring a device. Sizes are
 * picked by aspect ratio within limits taken from the launching intent. Preview and JPEG rotations
 * are worked out from the sensor mounting and facing that CameraRegistry holds. JPEG data is
 * decoded, scaled down, rotated and encoded again through Bitmap. The only state is sContext,
 * which initialize sets.
 */
package com.zaltevio.camerasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.os.Handler;
import android.view.Surface;

import com.zaltevio.camerasdk.CameraManager;
import com.zaltevio.camerasdk.CameraRegistry;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera helpers: opening the device, choosing preview and picture sizes, orientation arithmetic
 * and JPEG/bitmap conversions.
 */
public class CameraUtil {
    private static final String TAG = "CameraUtil";
    /**
     * The application context rather than the activity, so keeping it in a static does not hold on
     * to a screen; null until initialize runs.
     */
    public static Context sContext;

    public static void initialize(Activity activity) {
        sContext = activity.getApplicationContext();
    }

    /** Null (after telling the callback) when the device cannot be opened. */
    public static CameraManager.CameraProxy openCamera(Activity activity, int cameraId, Handler handler,
                                                       CameraManager.CameraOpenErrorCallback callback) {
        // The registry opens the device; a null result is reported to the callback, when one is
        // given, with the camera id.
        CameraManager.CameraProxy proxy = CameraRegistry.getInstance().open(cameraId);
        if (proxy == null && callback != null) {
            callback.onDeviceOpenFailure(cameraId);
        }
        return proxy;
    }

    /** The camera the intent names with "android.intent.extras.CAMERA_FACING"; -1 when none. */
    public static int getCameraIdFromIntent(Activity activity) {
        return activity.getIntent().getIntExtra("android.intent.extras.CAMERA_FACING", -1);
    }

    /**
     * The size whose width/height is nearest the target ratio, among those no wider than the
     * intent's "max-preview-width"; the largest of equals wins.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        // With no such extra the limit is Integer.MAX_VALUE, so every size passes.
        return nearest(sizes, targetRatio, activity.getIntent().getIntExtra("max-preview-width", Integer.MAX_VALUE));
    }

    /** As getOptimalPreviewSize, bounded by the intent's "max-picture-size". */
    public static Camera.Size getOptimalPictureSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        return nearest(sizes, targetRatio, activity.getIntent().getIntExtra("max-picture-size", Integer.MAX_VALUE));
    }

    /**
     * Target 4:3 over 1920x1080, 1280x960 and 640x480 gives 1280x960. With a limit of 1000, only
     * 640x480 passes the first pass. An empty list returns null.
     */
    private static Camera.Size nearest(List<Camera.Size> sizes, double targetRatio, int maxWidth) {
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        // The first pass skips sizes whose longer side is over the limit; the second runs only
        // when the first found nothing and takes every size.
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Camera.Size size : sizes) {
                if (pass == 0 && Math.max(size.width, size.height) > maxWidth) {
                    continue;
                }
                // The longer side over the shorter, so 1920x1080 and 1080x1920 both count as
                // 1.778.
                double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                double diff = Math.abs(ratio - targetRatio);
                // Differences within 0.001 count as equal, and then the larger area wins.
                if (best == null || diff < bestDiff - 0.001
                        || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    public static Point getDefaultDisplaySize(Activity activity, Point size) {
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getDisplayRotation(Activity activity) {
        // ROTATION_0 and any other value map to 0 in the default branch.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The preview rotation that shows the camera's image upright at this display rotation. */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = CameraRegistry.getInstance().getCameraInfo()[cameraId];
        // Front cameras mirror the image, so the sum is taken the other way: a front sensor at 270
        // with display 90 gives (360 − 0) % 360 = 0, and a back sensor at 90 with display 0 gives
        // 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The JPEG rotation for a device orientation in degrees; -1 (unknown) gives the sensor's own. */
    public static int getJpegRotation(int cameraId, int orientation) {
        Camera.CameraInfo info = CameraRegistry.getInstance().getCameraInfo()[cameraId];
        // An orientation of −1 means the device's orientation is not known yet.
        if (orientation == -1) {
            return info.orientation;
        }
        // A front sensor at 270 with orientation 90 gives 180, and a back sensor at 90 with
        // orientation 90 also gives 180.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - orientation + 360) % 360;
        }
        return (info.orientation + orientation) % 360;
    }

    /** Rounds to a multiple of 90, keeping the previous value within 50 degrees of it (hysteresis). */
    public static int roundOrientation(int orientation, int orientationHistory) {
        // The first reading, with no history (−1), is always rounded.
        boolean change = orientationHistory == -1;
        if (!change) {
            int dist = Math.abs(orientation - orientationHistory);
            // The gap is measured around the circle, so 350 against 10 is 20 degrees, not 340.
            dist = Math.min(dist, 360 - dist);
            change = dist >= 45 + 5;
        }
        // With a history of 90, a reading of 130 is 40 away and stays 90, while 141 is 51 away and
        // rounds to (141 + 45) / 90 × 90 = 180. A reading of 350 rounds to 360 % 360 = 0.
        return change ? ((orientation + 45) / 90 * 90) % 360 : orientationHistory;
    }

    /** The supported fps range with the highest maximum. */
    public static int[] getMaxPreviewFpsRange(Camera.Parameters parameters) {
        // Ranges are {min, max} pairs, and a tie on the maximum goes to the higher minimum. With
        // no supported ranges the result is an empty array, not null.
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return new int[0];
        }
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            if (range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                best = range;
            }
        }
        return best;
    }

    public static boolean isFocusAreaSupported(Camera.Parameters parameters) {
        // Focus areas need the auto focus mode as well as a positive area count.
        return parameters.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters parameters) {
        return parameters.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters parameters) {
        return parameters.isAutoExposureLockSupported();
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters parameters) {
        return parameters.isAutoWhiteBalanceLockSupported();
    }

    public static boolean isFlashModeSupported(String mode, List<String> supported) {
        return isSupported(mode, supported);
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as supporting nothing.
        return supported != null && supported.indexOf(value) >= 0;
    }

    public static void setGpsParameters(Camera.Parameters parameters, Location location) {
        // Old GPS tags are removed first, so a null location leaves the picture without any
        // position rather than an earlier one.
        parameters.removeGpsData();
        if (location != null) {
            parameters.setGpsLatitude(location.getLatitude());
            parameters.setGpsLongitude(location.getLongitude());
            // The provider name is upper-cased, so "gps" becomes "GPS".
            parameters.setGpsProcessingMethod(location.getProvider().toUpperCase(Locale.ROOT));
            // Location time is in milliseconds and the GPS timestamp in seconds, hence the
            // division.
            parameters.setGpsTimestamp(location.getTime() / 1000);
            if (location.hasAltitude()) {
                parameters.setGpsAltitude(location.getAltitude());
            }
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package cannot be found.
            return 0;
        }
    }

    public static String createJpegName(long dateTaken) {
        // The quoted IMG is literal text, followed by date and time to the second in the default
        // time zone.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.ROOT).format(new Date(dateTaken));
    }

    /** Decodes the JPEG scaled down by powers of two to at most maxPixels pixels; null when it cannot. */
    public static Bitmap makeBitmap(byte[] jpeg, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; data that cannot be decoded leaves them
        // non-positive, which gives null below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample size until the pixel count fits. For 4000 by 3000 (12,000,000
        // pixels), sample 2 gives 3,000,000 and sample 4 gives 750,000, which is under 1,048,576.
        // The long cast keeps the product from overflowing int.
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and −360, return the same bitmap; any other angle returns
        // a new bitmap, filtered while rotating.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] rotateJpeg(byte[] jpeg, int degrees) {
        // Angles that are multiples of 360 return the same array without decoding.
        if (degrees % 360 == 0) {
            return jpeg;
        }
        // Decodes at full size; if decoding fails the original bytes are returned unchanged.
        Bitmap rotated = rotateBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), degrees);
        if (rotated == null) {
            return jpeg;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The rotated picture is encoded again at JPEG quality 90.
        rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // A failing close is logged, not thrown.
        try {
            closeable.close();
        } catch (IOException e) {
            Log2.warn(TAG, "close failed: " + e);
        }
    }
}
