/*
 * Prepares the Robolectric device for face tests and builds their sample inputs. setUp registers
 * one camera, id 0, with the given facing and a 270-degree orientation. It makes every media
 * source report a 200 ms duration with no preparation delay, and binds MediaSaveService in-process
 * to the shadow application. It must run before the activity or fragment that opens the camera is
 * built, because it replaces the camera list. jpeg and previewFrame produce the two kinds of
 * picture data the camera code receives, and grey gives jpeg a neutral colour.
 */
package com.zaltevio.face;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CameraProfile;

import com.zaltevio.camerasdk.MediaSaveService;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device a face test runs on: one camera with the JPEG qualities of its media profile, playable
 * prompts, the picture-saving service bound. Face tests share one sandbox configuration (native
 * graphics and these shadows), as the facial-action library binds to one class loader.
 */
public final class FaceTestDevice {
    private FaceTestDevice() {
    }

    /** The camera's JPEG encoding qualities (low, normal, high). */
    @Implements(CameraProfile.class)
    public static class ShadowCameraProfile {
        @Implementation
        protected static int getJpegEncodingQualityParameter(int cameraId, int quality) {
            // QUALITY_HIGH gives 95 and QUALITY_MEDIUM gives 85. Any other value, such as
            // QUALITY_LOW, gives 70, and cameraId is ignored.
            return quality == CameraProfile.QUALITY_HIGH ? 95 : quality == CameraProfile.QUALITY_MEDIUM ? 85 : 70;
        }
    }

    public static void setUp(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 270;
        // Clearing first drops cameras left by earlier tests, so camera 0 is the only one
        // reported.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from a MediaSaveService that Robolectric creates here, and onBind gets
        // a null intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaSaveService.class),
                Robolectric.setupService(MediaSaveService.class).onBind(null));
    }

    /** A JPEG of the given size and colour. */
    public static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG is encoded at quality 90, so jpeg(1280, 960, grey(128)) is a uniform mid-grey
        // picture of that size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** An NV21 preview frame (640x480) whose brightness rises from left to right. */
    public static byte[] previewFrame() {
        // NV21 is a full Y plane followed by a half-size interleaved VU plane: 640*480 + 640*480/2
        // = 460800 bytes. The chroma half stays zero.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Luma rises with x: x=0 gives 0, x=320 gives 127 (81600/640 = 127.5, truncated)
                // and x=639 gives 254.
                frame[y * 640 + x] = (byte) (x * 255 / 640);
            }
        }
        return frame;
    }

    public static int grey(int level) {
        // The colour is opaque, with equal red, green and blue. level should be in 0..255.
        return Color.rgb(level, level, level);
    }
}
