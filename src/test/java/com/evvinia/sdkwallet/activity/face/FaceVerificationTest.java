package com.evvinia.sdkwallet.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.CheckAllLimitsActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.face.liveness.LivenessFragment;
import com.evvinia.sdkwallet.activity.face.result.FaceResultFragment;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;
import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.face.FaceTestDevice;
import com.zaltevio.face.nativecode.facial_action.FacialActionStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Face verification after binding a card: status and quota check, the liveness actions on the
 * camera's frames, the capture uploaded and identified by the server; a failure with attempts left
 * retries, a success leads to the user's limits and reads 已认证 on the authentication screen.
 */
@RunWith(MainLooper.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceTestDevice.ShadowCameraProfile.class)
public class FaceVerificationTest {

    private static Fragment shown(FaceVerificationActivity face) {
        // Returns whatever fragment now fills the container, so each call sees the current screen;
        // it is null while no fragment is there.
        return face.getSupportFragmentManager().findFragmentById(R.id.fl_common_face);
    }

    private static String text(FaceVerificationActivity face, int id) {
        // Reads from the shown fragment's view, so it throws if that fragment has no view or lacks
        // the id.
        return ((TextView) shown(face).getView().findViewById(id)).getText().toString();
    }

    /** Taps a button once the screen has settled (its slide-in done). */
    private static void press(FaceVerificationActivity face, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown(face).getView().findViewById(id).performClick();
        // A condition that always holds makes until run a single 50 ms step, letting work posted
        // by the click run before the caller looks again.
        until(() -> true);
    }

    /** Runs the main looper, the clock moving on in steps, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time: the loop gives up after about 30 real
        // seconds, however far the looper clock has moved.
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            // Each pass moves the looper clock by 50 ms and runs whatever falls due, so delayed
            // work and animations progress as the loop spins.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met");
            }
            try {
                // The real 20 ms sleep gives work outside the main looper time to progress between
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands camera frames to the liveness screen until the result screen shows the server's answer. */
    private static void passActions(FaceVerificationActivity face) {
        until(() -> shown(face) instanceof LivenessFragment);
        // The camera module is reached by reflection through the fragment's cameraPreview field
        // and then its activity field; renaming either breaks this helper.
        PhotoModule camera = ReflectionHelpers.getField(ReflectionHelpers.getField(shown(face), "cameraPreview"), "activity");
        byte[] frame = FaceTestDevice.previewFrame();
        until(() -> {
            // Before the camera proxy exists, a pass only moves the clock; after that, the same
            // preview frame is handed over on every pass.
            if (camera.getCameraProxy() != null) {
                shadowOf(camera.getCameraProxy().getCamera()).invokePreviewCallback(frame);
            }
            return shown(face) instanceof FaceResultFragment;
        });
        // The result is read only once btn_true is enabled.
        until(() -> shown(face).getView().findViewById(R.id.btn_true).isEnabled());
    }

    @Test
    public void failureLeavesAttemptsToRetryAndSuccessLeadsToTheLimitsAndReadsAuthenticated() {
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        FaceTestDevice.setUp(Camera.CameraInfo.CAMERA_FACING_FRONT);
        FacialActionStandIn.reset();
        FacialActionStandIn.decideAfter(2);
        // With the verdict set to 2, the first attempt fails and the fail count reads "2"; the
        // verdict is set to 0 before the retry, and the second attempt succeeds.
        WalletServer.faceVerdict(phone, 2);

        AddCardActivity add = WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0],
                new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class).putExtra("isFaceCheck", true));
        // the face screens' scanning pictures animate forever: frames come as the clock moves on
        ShadowChoreographer.setPaused(true);
        FaceVerificationActivity face = Robolectric.buildActivity(FaceVerificationActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // The start button's label is what shows that the first screen is ready.
        until(() -> "开始认证".equals(text(face, R.id.btn_face_verification_up)));
        press(face, R.id.btn_face_verification_up);

        passActions(face);
        assertEquals(View.VISIBLE, shown(face).getView().findViewById(R.id.ll_face_verification_fail).getVisibility());
        assertEquals("2", text(face, R.id.tv_face_fail_num));
        assertEquals("重试", text(face, R.id.btn_true));

        WalletServer.faceVerdict(phone, 0);
        // The retry stays in the same activity and feeds the liveness screen again.
        press(face, R.id.btn_true);
        passActions(face);
        assertEquals("恭喜您人脸识别认证成功", text(face, R.id.tv_face_verification_hint));

        press(face, R.id.btn_right);
        CheckAllLimitsRouteActivity route = Robolectric.buildActivity(CheckAllLimitsRouteActivity.class,
                shadowOf(face).getNextStartedActivity()).setup().get();
        // The route screen finishes after starting the limits screen, whose Intent is then taken
        // from the route's queue.
        until(route::isFinishing);
        CheckAllLimitsActivity limits = Robolectric.buildActivity(CheckAllLimitsActivity.class,
                shadowOf(route).getNextStartedActivity()).setup().get();
        assertEquals("当前认证等级：最高级", ((TextView) limits.findViewById(R.id.tv_auth_level)).getText().toString());
        MyAuthenticationRevisionActivity auth = Robolectric.buildActivity(MyAuthenticationRevisionActivity.class).setup().get();
        until(() -> "已认证".equals(((TextView) auth.findViewById(R.id.tv_face_verify_state)).getText().toString()));
    }

    @Test
    public void aCardHolderStartsFaceVerificationFromTheAuthenticationScreen() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        // the level pictures and the face screen's scan animate forever
        ShadowChoreographer.setPaused(true);
        MyAuthenticationRevisionActivity auth = Robolectric.buildActivity(MyAuthenticationRevisionActivity.class).setup().get();
        TextView left = auth.findViewById(R.id.tv_face_acTotal);
        // The count reading "3" marks the screen as loaded before the state and the clickable face
        // row are checked.
        until(() -> "3".equals(left.getText().toString()));
        assertEquals("未认证", ((TextView) auth.findViewById(R.id.tv_face_verify_state)).getText().toString());
        View faceRow = auth.findViewById(R.id.rl_go_for_level_IV);
        assertTrue(faceRow.isClickable());

        faceRow.performClick();
        FaceVerificationActivity face = Robolectric.buildActivity(FaceVerificationActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        until(() -> "开始认证".equals(text(face, R.id.btn_face_verification_up)));
    }
}
