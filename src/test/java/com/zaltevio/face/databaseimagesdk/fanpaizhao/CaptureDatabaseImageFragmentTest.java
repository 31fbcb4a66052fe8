/*
 * Drives the ID-card front capture on a back camera. It checks the prompt, presses the shutter,
 * and then hands the fragment's onPictureTaken a uniform grey 1280x960 JPEG. It expects the
 * registration listener to receive the cut picture and then a failure with code 1, because a grey
 * picture holds no face.
 */
package com.zaltevio.face.databaseimagesdk.fanpaizhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.face.FaceTestDevice;
import com.zaltevio.face.databaseimagesdk.upload.DatabaseImageSDK;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.datatype.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ID-image capture of the face SDK, as its README example: the back camera shows the card
 * frame, the shutter takes the picture, the picture is cut to the frame and handed to the
 * registration listener.
 */
@RunWith(MainLooper.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceTestDevice.ShadowCameraProfile.class)
public class CaptureDatabaseImageFragmentTest {

    @Test
    public void theShotIsCutToTheCardFrameAndRefusedWithoutAFace() {
        // setUp has to come before the activity is built so that the fragment finds a single
        // back-facing camera.
        FaceTestDevice.setUp(Camera.CameraInfo.CAMERA_FACING_BACK);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<byte[]> taken = new ArrayList<>();
        // The nanoTime suffix gives each run its own user ID.
        UserInfo user = new UserInfo("card" + System.nanoTime(), "110101199001011234", "张三",
                new AccessInfo("app-card", "00112233445566778899aabbccddeeff"));
        // The adapter is given a main-looper Handler, and the checks below read events only after
        // MainLooper.until has waited.
        RegisterListenerAdapter register = new RegisterListenerAdapter(new DatabaseImageSDK("device-1"), user, 1,
                new UserImageRegistrationHandlerIf() {
                    @Override
                    public void onImageTaken(byte[] jpeg) {
                        taken.add(jpeg);
                    }

                    @Override
                    public void onImageUploadFail(int code, String message) {
                        events.add("fail " + code + " " + message);
                    }

                    @Override
                    public void onImageUploadSuccess() {
                        events.add("uploaded");
                    }
                }, new Handler(Looper.getMainLooper()));
        CaptureDatabaseImageFragment fragment = CaptureDatabaseImageFragment.newInstance(activity,
                user.getAccessInfo(), register, CaptureDatabaseImageFragment.CAPTURE_MODE_IDCARD_FRONT);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainLooper.until(() -> true);
        assertEquals("请将身份证人像面放入框内",
                ((TextView) activity.findViewById(R.id.yitu_face_hintTextView)).getText().toString());

        activity.findViewById(R.id.yitu_face_takePictureButton).performClick();
        PhotoModule camera = ReflectionHelpers.getField(fragment, "photoModule");
        // The click only starts the snapshot. The camera stays in STATE_SNAPSHOT_IN_PROGRESS until
        // onPictureTaken is called directly below.
        assertEquals(PhotoModule.STATE_SNAPSHOT_IN_PROGRESS, camera.getCameraState());
        // the camera hands over its picture
        fragment.onPictureTaken(FaceTestDevice.jpeg(1280, 960, FaceTestDevice.grey(128)), camera.getCameraProxy());
        // Waits for the first listener event. No success event is expected, since the grey shot
        // has no face.
        MainLooper.until(() -> !events.isEmpty());

        // Exactly one event is allowed: the no-face failure with code 1, and no upload success.
        assertEquals("[fail 1 检测不到人脸]", events.toString());
        Bitmap card = BitmapFactory.decodeByteArray(taken.get(0), 0, taken.get(0).length);
        // Only the shape of the cut picture is checked: a positive width, and an even width and
        // height.
        assertTrue(card.getWidth() > 0 && card.getWidth() % 2 == 0 && card.getHeight() % 2 == 0);
    }
}
