/*
 * Runs the whole liveness flow against FaceVerificationServer. The server gets the app's key and a
 * scripted verdict for a new user, the user's ID image is uploaded, and the front camera is set
 * up. The action verifier is scripted to pass every action after two frames. The SDK is
 * initialised and awaited, and its fragment is attached. start is called once the fragment has its
 * verificationManager, and then the same gradient preview frame is pushed through the shadow
 * camera until the result listener fires or 20 seconds pass. The test checks the listener's
 * success text and the status the server recorded for the user.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;

import com.fenvirex.android.uncommon.MainLooper;
import com.google.gson.JsonObject;
import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.face.FaceTestDevice;
import com.zaltevio.face.databaseimagesdk.upload.DatabaseImageSDK;
import com.zaltevio.face.nativecode.facial_action.FacialActionStandIn;
import com.zaltevio.face.stub.FaceVerificationServer;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.yitufaceverificationsdk.fragment.LivenessDetectionFragment;
import com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection.VerificationResultListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The face SDK's own entry, as its README example: register the user's ID image, init the SDK,
 * run a liveness session of random actions on the camera's frames, and get the server's pair
 * verification through the result listener.
 */
@RunWith(MainLooper.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceTestDevice.ShadowCameraProfile.class)
public class LivenessDetectionSDKTest {
    private static final String KEY = "00112233445566778899aabbccddeeff";

    @Test
    public void livenessSessionPassesAndTheServerFindsTheSamePerson() throws Exception {
        FaceVerificationServer.start();
        FaceVerificationServer.access("app-liveness", KEY);
        String userId = "user" + System.nanoTime();
        // The 88.5 scripted here comes back as the score in the success callback, and the 0 comes
        // back as pair_verify_result in the server's status.
        FaceVerificationServer.verdict(userId, 0, 88.5);
        UserInfo user = new UserInfo(userId, "110101199001011234", "张三", new AccessInfo("app-liveness", KEY));
        // A 120x160 grey JPEG is registered as the user's ID image before the SDK is initialised.
        new DatabaseImageSDK("device-1").uploadDatabaseImage(user, 1, FaceTestDevice.jpeg(120, 160, Color.GRAY));

        FaceTestDevice.setUp(Camera.CameraInfo.CAMERA_FACING_FRONT);
        FacialActionStandIn.reset();
        // With two frames per action, each action needs at least two preview callbacks.
        FacialActionStandIn.decideAfter(2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> outcome = new AtomicReference<>();
        AtomicReference<Boolean> initialized = new AtomicReference<>();

        LivenessDetectionSDK sdk = LivenessDetectionSDK.getInstance();
        sdk.setVerificationResultListener(new VerificationResultListener() {
            @Override
            public void onVerificationSuccess(float score, String explanation, List<byte[]> images, String sessionId,
                                              String id) {
                outcome.set("success " + score + " " + explanation + " " + images.size());
            }

            @Override
            public void onVerificationFail(VerificationFailReason reason, float score, String explanation,
                                           List<byte[]> images, String sessionId) {
                outcome.set("fail " + reason + " " + explanation);
            }
        });
        sdk.init(activity, user, new OnInitializeFinishEventListener() {
            @Override
            public void onFinish() {
                initialized.set(true);
            }

            @Override
            public void onFail(Exception e) {
                initialized.set(false);
            }
        }, false);
        // init reports through the listener, and either onFinish or onFail ends this wait.
        // assertTrue then fails the test on onFail.
        MainLooper.until(() -> initialized.get() != null);
        assertTrue(initialized.get());

        LivenessDetectionFragment fragment = sdk.getLivenessDetectionFragment(activity);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // start is called only after the fragment has created its verificationManager.
        MainLooper.until(() -> ReflectionHelpers.getField(fragment, "verificationManager") != null);
        sdk.start();

        PhotoModule camera = ReflectionHelpers.getField(fragment, "photoModule");
        byte[] frame = FaceTestDevice.previewFrame();
        // A 20-second wall-clock limit bounds the loop. Each pass delivers one preview frame, lets
        // the main looper run, and then sleeps 20 ms.
        long deadline = System.currentTimeMillis() + 20_000;
        while (outcome.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(camera.getCameraProxy().getCamera()).invokePreviewCallback(frame);
            MainLooper.until(() -> true);
            Thread.sleep(20);
        }

        // The expected text is: score 88.5, the server's explanation 是同一个人, and three images
        // handed to the listener.
        assertEquals("success 88.5 是同一个人 3", outcome.get());
        // The server's status is waited for separately from the listener's outcome.
        MainLooper.until(() -> FaceVerificationServer.status(userId) != null);
        JsonObject status = FaceVerificationServer.status(userId);
        // The status holds one entry per action, each 0.
        assertEquals("[0,0,0]", status.get("action_results").toString());
        assertEquals(0, status.get("pair_verify_result").getAsInt());
        sdk.recycleFragment(fragment, activity);
    }
}
