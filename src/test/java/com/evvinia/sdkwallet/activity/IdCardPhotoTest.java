/*
 * Drives the ID verification screens end to end under Robolectric against the stub wallet server.
 * A logged-in user with a real-name record opens the authentication screen and goes on to the
 * collect screen, and the camera is faked by calling the screens' picture callbacks directly with
 * generated JPEG bytes. scan() hands the collect screen a front and a back read by a camera
 * activity that the collect screen started, and tap() presses visible labels with real touch
 * events. Both tests depend on SessionCache.idcardNo and the server record holding the same number
 * before any screen opens.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ID card photos: the camera hands two pictures, OCR reads them, a card not of the user is refused, the user's is
 * uploaded; the authentication screen's ID row reads 未认证 before and 审核通过 after. The face photo is taken,
 * retaken and committed by tapping the words its camera screen shows.
 */
@RunWith(MainLooper.Runner.class)
public class IdCardPhotoTest {
    /**
     * The number that both the server record and SessionCache hold, so a card scanned with it
     * matches the user and any other number is a mismatch.
     */
    private static final String ID_NO = "11010519491231002X";

    /** A picture of one side of a card, as the camera would hand it: a JPEG whose comment holds what is printed on it. */
    private static byte[] picture(String text) {
        try {
            // Any small encodable image works, since only the inserted comment segment differs
            // between pictures.
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB), "jpg", plain);
            byte[] image = plain.toByteArray();
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            jpeg.write(image, 0, 2); // SOI
            // A COM segment (marker FF FE) goes right after the two-byte start marker. Its
            // big-endian length counts the two length bytes too: a 10-byte text gives 12, written
            // 0x00 0x0C, and the empty text gives 2. The length must fit in 16 bits, so the text
            // must stay under 65534 bytes.
            jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((body.length + 2) >> 8), (byte) (body.length + 2)});
            jpeg.write(body);
            // The rest of the encoded image follows unchanged, so the result still decodes as the
            // same picture.
            jpeg.write(image, 2, image.length - 2);
            return jpeg.toByteArray();
        } catch (IOException e) {
            // Any encoding failure fails the test at once instead of reaching the caller as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Takes the front and the back with the camera screen the collect screen started, and hands the result back. */
    private static void scan(IDOCRCollectActivity collect, String idNo) {
        // Only the collect screen's most recent start-for-result is consumed, so this must follow
        // the click that opens the camera and come before any later start.
        ShadowActivity.IntentForResult started = shadowOf(collect).getNextStartedActivityForResult();
        assertEquals(IDOCRCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        IDOCRCameraActivity camera = Robolectric.buildActivity(IDOCRCameraActivity.class, started.intent).setup().get();
        // Order matters: the first picture carries the front's fields including the number, and
        // the second carries the back's issuer and validity. The camera screen is expected to have
        // set its result once both are taken.
        camera.pictureCallback.onPictureTaken(picture("姓名=张三\n民族=汉\n住址=北京市东城区\n公民身份号码=" + idNo), null);
        camera.pictureCallback.onPictureTaken(picture("签发机关=北京市公安局东城分局\n有效期限=20200101-20400101"), null);
        ShadowActivity shadowCamera = shadowOf(camera);
        // The result is fed back by hand with the same intent, because the result does not pass
        // between these activities without it.
        shadowOf(collect).receiveResult(started.intent, shadowCamera.getResultCode(), shadowCamera.getResultIntent());
    }

    /** The shown view that holds {@code word}, or null. */
    private static TextView shown(View view, String word) {
        // Only a laid-out, visible view with nonzero width counts, so hidden labels and unmeasured
        // ones are skipped even when their text matches. The match is on the whole text, not on
        // part of it.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && word.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth first in child order, so the first matching label wins when
            // several show the same word.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the screen where {@code word} shows, as a finger would. */
    private static void tap(Activity activity, String word) {
        View root = activity.getWindow().getDecorView();
        TextView label = shown(root, word);
        assertTrue(word + " shows", label != null);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // These are the window coordinates of the label's centre, which are also the decor view's
        // own coordinates. For example, a label at (40, 600) sized 200×80 is hit at (140, 640).
        float x = at[0] + label.getWidth() / 2f;
        float y = at[1] + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point and time make a tap, not a drag or a long press. They pass
        // through the same dispatch a finger would, so a view covering the label would take the
        // tap instead.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A view runs its click from a message posted on ACTION_UP, so the main looper is drained
        // here to make the click's effects visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takesRetakesAndCommitsTheFacePhotoByTappingItsWords() {
        // A single front-facing camera at id 0 replaces whatever cameras the shadow held, so the
        // face screen finds a front camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletServer.realNameUser(phone, "s" + phone, "张三", ID_NO);
        // This is set together with the server record, so the number the screens compare against
        // is the one the cards carry.
        SessionCache.idcardNo = ID_NO;
        MyAuthenticationRevisionActivity auth = Robolectric.buildActivity(MyAuthenticationRevisionActivity.class).setup().get();
        // The row must read its not-verified state before the photo flow starts. That state
        // arrives asynchronously, hence the wait.
        MainLooper.until(() -> "未认证".equals(((TextView) auth.findViewById(R.id.tv_id_regist_state)).getText().toString()));
        click(auth, R.id.rl_go_for_level_III);
        IDOCRCollectActivity collect = Robolectric.buildActivity(IDOCRCollectActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        click(collect, R.id.btn_take_photos);
        scan(collect, ID_NO);

        // After the ID scan, the collect screen's next start is the face camera.
        ShadowActivity.IntentForResult started = shadowOf(collect).getNextStartedActivityForResult();
        assertEquals(TakePhotosActivity.class.getName(), started.intent.getComponent().getClassName());
        TakePhotosActivity face = Robolectric.buildActivity(TakePhotosActivity.class, started.intent).setup().get();
        SurfaceView preview = face.findViewById(R.id.sv_take_photos);
        face.surfaceCreated(preview.getHolder()); // the device brings the preview surface up
        tap(face, "拍照");
        // An empty text still yields a valid JPEG, since the face photo needs no printed fields.
        face.pictureCallback.onPictureTaken(picture(""), null); // the camera hands over its picture
        // The confirm label appears only after the picture is handled, which may involve posted
        // work, so the test waits instead of asserting at once.
        MainLooper.until(() -> shown(face.getWindow().getDecorView(), "确定") != null);
        assertTrue("拍照 hides once the photo is taken", shown(face.getWindow().getDecorView(), "拍照") == null);
        // Retaking must bring 拍照 back, or the next tap's assertion fails.
        tap(face, "重拍");
        tap(face, "拍照");
        face.pictureCallback.onPictureTaken(picture(""), null);
        MainLooper.until(() -> shown(face.getWindow().getDecorView(), "确定") != null);
        tap(face, "确定");

        // Confirming finishes the face screen with its result set, and that result is then handed
        // to the collect screen as with the card scan.
        assertTrue(face.isFinishing());
        shadowOf(collect).receiveResult(started.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_id_face_img).getVisibility());
        assertTrue("the face photo is shown", ((ImageView) collect.findViewById(R.id.iv_face_info)).getDrawable() != null);
        // The path passed back must point to a file kept on disk, not only to an image shown in
        // memory.
        assertTrue(new File(shadowOf(face).getResultIntent().getStringExtra("faceImgPath")).exists());
    }

    @Test
    public void uploadsTheUsersIdCardPhotosAndRefusesAnotherCard() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletServer.realNameUser(phone, "s" + phone, "张三", ID_NO);
        SessionCache.idcardNo = ID_NO;
        ActivityController<MyAuthenticationRevisionActivity> opened = Robolectric.buildActivity(MyAuthenticationRevisionActivity.class).setup();
        TextView idState = opened.get().findViewById(R.id.tv_id_regist_state);
        MainLooper.until(() -> "未认证".equals(idState.getText().toString()));
        // Only the row's clickability is checked here. The collect screen is then built directly,
        // not through the row's click.
        assertTrue("the ID row opens the photo upload", opened.get().findViewById(R.id.rl_go_for_level_III).isClickable());
        IDOCRCollectActivity collect = Robolectric.buildActivity(IDOCRCollectActivity.class).setup().get();

        click(collect, R.id.btn_take_photos);
        // A number other than ID_NO reads normally but does not match the real-name record.
        scan(collect, "110101199003070011");
        click(collect, R.id.btn_commit);
        click(collect, R.id.btn_ocr_check_upload);
        // The upload is refused with this dialog, which must be dismissed before the screen takes
        // further clicks.
        press(dialogWith("上传身份证照片信息与实名信息不符"), R.id.alert_ok_btn);

        // Retake restarts the camera, and the next scan consumes that start.
        click(collect, R.id.btn_ocr_check_retake);
        scan(collect, ID_NO);
        click(collect, R.id.btn_commit);
        assertEquals("身份证号码：" + ID_NO, ((TextView) collect.findViewById(R.id.tv_ocr_check_idno)).getText().toString());
        // The front image's saved path is read from the private frontCardResult field by
        // reflection.
        File front = new File(ReflectionHelpers.<exocr.exocrengine.EXIDCardResult>getField(collect, "frontCardResult").stdCardImPath);
        assertTrue(front.exists());
        click(collect, R.id.btn_ocr_check_upload);
        MainLooper.until(() -> collect.findViewById(R.id.ll_id_commit_result).getVisibility() == View.VISIBLE);
        // After a successful upload the local front image is removed, so the File taken before the
        // upload no longer exists.
        assertFalse("an uploaded photo leaves the device", front.exists());
        // The auth screen stayed open underneath, and the test relies on pausing and resuming it
        // to make it read the verification state again.
        opened.pause().resume();
        MainLooper.until(() -> "审核通过".equals(idState.getText().toString()));
    }
}
