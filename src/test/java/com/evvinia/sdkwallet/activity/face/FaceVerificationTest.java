package com.evvinia.sdkwallet.activity.face;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.CheckAllLimitsActivity;
import com.evvinia.sdkwallet.activity.face.liveness.LivenessFragment;
import com.evvinia.sdkwallet.activity.face.result.FaceResultFragment;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;
import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.face.FaceTestDevice;
import com.zaltevio.face.nativecode.facial_action.FacialActionStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Face verification after binding a card: status and quota check, the liveness actions on the
 * camera's frames, the capture uploaded and identified by the server; a failure with attempts left
 * retries, a success leads to the user's limits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceTestDevice.ShadowCameraProfile.class)
public class FaceVerificationTest {

    private static Fragment shown(FaceVerificationActivity face) {
        return face.getSupportFragmentManager().findFragmentById(R.id.fl_common_face);
    }

    private static String text(FaceVerificationActivity face, int id) {
        return ((TextView) shown(face).getView().findViewById(id)).getText().toString();
    }

    /** Hands camera frames to the liveness screen until the result screen shows the server's answer. */
    private static void passActions(FaceVerificationActivity face) throws InterruptedException {
        MainLooper.until(() -> shown(face) instanceof LivenessFragment);
        PhotoModule camera = ReflectionHelpers.getField(ReflectionHelpers.getField(shown(face), "cameraPreview"), "activity");
        byte[] frame = FaceTestDevice.previewFrame();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!(shown(face) instanceof FaceResultFragment) && System.currentTimeMillis() < deadline) {
            if (camera.getCameraProxy() != null) {
                shadowOf(camera.getCameraProxy().getCamera()).invokePreviewCallback(frame);
            }
            MainLooper.until(() -> true);
            Thread.sleep(20);
        }
        MainLooper.until(() -> shown(face) instanceof FaceResultFragment
                && shown(face).getView().findViewById(R.id.btn_true).isEnabled(), 20_000);
    }

    @Test
    public void failureLeavesAttemptsToRetryAndSuccessLeadsToTheLimits() throws InterruptedException {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        FaceTestDevice.setUp(Camera.CameraInfo.CAMERA_FACING_FRONT);
        FacialActionStandIn.reset();
        FacialActionStandIn.decideAfter(2);
        WalletServer.faceVerdict(phone, 2);

        AddCardActivity add = WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0],
                new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class).putExtra("isFaceCheck", true));
        FaceVerificationActivity face = Robolectric.buildActivity(FaceVerificationActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        MainLooper.until(() -> "开始认证".equals(text(face, R.id.btn_face_verification_up)));
        click(face, R.id.btn_face_verification_up);

        passActions(face);
        assertEquals(View.VISIBLE, shown(face).getView().findViewById(R.id.ll_face_verification_fail).getVisibility());
        assertEquals("2", text(face, R.id.tv_face_fail_num));
        assertEquals("重试", text(face, R.id.btn_true));

        WalletServer.faceVerdict(phone, 0);
        click(face, R.id.btn_true);
        passActions(face);
        assertEquals("恭喜您人脸识别认证成功", text(face, R.id.tv_face_verification_hint));

        click(face, R.id.btn_right);
        CheckAllLimitsRouteActivity route = Robolectric.buildActivity(CheckAllLimitsRouteActivity.class,
                shadowOf(face).getNextStartedActivity()).setup().get();
        MainLooper.until(route::isFinishing);
        CheckAllLimitsActivity limits = Robolectric.buildActivity(CheckAllLimitsActivity.class,
                shadowOf(route).getNextStartedActivity()).setup().get();
        assertEquals("当前认证等级：最高级", ((TextView) limits.findViewById(R.id.tv_auth_level)).getText().toString());
    }
}
