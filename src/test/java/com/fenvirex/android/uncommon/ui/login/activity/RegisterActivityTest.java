/*
 * Drives registration from the log-in screen through the inviter picker and the agreement to a
 * logged-in user bound to a superior. The first test opens RegisterActivity from the intent the
 * log-in screen starts, keeps a MainActivity built so registration's final intent can be delivered
 * to it, and presses sure after each missing step: first the typed code, then the agreement. The
 * inviter comes from the dialog's list, searched by SHOP_PHONE. The second test leaves the screen
 * while the inviter list request is still out and passes if nothing throws.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.login.InviteCodeDialog;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class RegisterActivityTest {
    /** The shop's own account in the stand-in's data, which may invite. */
    private static final String SHOP_PHONE = "13800000000";
    /**
     * The invite code the inviter's row must fill into the invite field.
     */
    private static final String SHOP_CODE = "KK0001";
    /**
     * The id AppData must hold as the new user's superior after sign-up.
     */
    private static final int SHOP_ID = 1;

    @Test
    public void registersWithSmsCodeInviterAndAgreement() {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Built before registering so it can receive the intent registration starts at the end.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cleared so the next started activity is the one the register link opens, not one left
        // from setting up the two screens.
        shadowOf(app).clearNextStartedActivities();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        MainLooper.until(() -> true);

        String phone = ShopAccount.newPhone();
        ((EditText) activity.findViewById(R.id.et_phone_no)).setText(phone);
        activity.findViewById(R.id.tv_send_auth_code).performClick();
        // Read after the send click, since the code exists only once it was requested.
        String code = ShopAccount.smsCode(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret2");
        // the inviter is picked from the list the server offers, found by phone
        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_no_invite_code).performClick();
        InviteCodeDialog inviters = (InviteCodeDialog) ShadowDialog.getLatestDialog();
        // The dialog loads an inviter list on opening; the search by phone then narrows it to one
        // entry.
        MainLooper.until(() -> !inviters.list.isEmpty());
        inviters.etPhone.setText(SHOP_PHONE);
        inviters.findViewById(R.id.tv_search).performClick();
        MainLooper.until(() -> inviters.list.size() == 1);
        RecyclerView rows = inviters.findViewById(R.id.recyclerView);
        // The list holding one entry does not mean its row view exists yet, so the test waits for
        // the view before clicking it.
        MainLooper.until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertEquals(SHOP_CODE, ((EditText) activity.findViewById(R.id.et_invite_code)).getText().toString());
        activity.findViewById(R.id.tv_sure).performClick();
        // The code was requested but not typed in, so sure stops at the code check.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_auth_code)).setText(code);
        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请阅读用户服务协议并同意", ShadowToast.getTextOfLatestToast());

        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens UserAgreementActivity with the server's agreement page for type
        // 1.
        assertEquals(Configure.BASE_URL + "app_system_agreement?type=1", agreement.getStringExtra("url"));

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_sure).performClick();
        // Only with the box checked does sure register; AppData then logs in and keeps the MD5 of
        // the password.
        MainLooper.until(AppData::isLogin);
        assertEquals(AppUtils.Md5("secret2"), AppData.getPassword());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // back on the main screen the app knows the inviter as the user's superior
        home.newIntent(main);
        // The binding is set only after the main screen handles the new intent, and the superior's
        // id must be the shop's.
        MainLooper.until(AppData::isBindSuperior);
        assertEquals(SHOP_ID, AppData.getFid());
    }

    @Test
    public void leavingWhileTheInviterListLoadsDoesNotCrash() {
        ShopServer.start();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        MainLooper.until(() -> true);
        screen.get().findViewById(R.id.tv_no_invite_code).performClick();
        // the list request goes out, then the user leaves before its reply is handled
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is torn down before the reply is handled; untilAnswered then lets the reply
        // come in and the last wait gives its handling a turn.
        screen.pause().stop().destroy();
        MainLooper.untilAnswered();
        MainLooper.until(() -> true);
    }
}
