/*
 * Drives LoginActivity with accounts made by ShopAccount and checks what AppData holds afterwards.
 * The first test goes through a missing password, a wrong one and the right one, expecting the id,
 * the token, the MD5 of the password and the superior binding to be stored. The second resets the
 * password from the forgot dialog with the SMS code ShopAccount reads back, then logs in with the
 * new password.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class LoginActivityTest {

    /** As BaseActivity.jump2Login opens it. */
    private static LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup takes the activity through create, start and resume, so its views can be clicked
        // straight away.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        ShopAccount user = ShopAccount.register("secret1");
        // The account is bound to a superior on the server before log-in, which the isBindSuperior
        // check at the end depends on.
        ShopServer.call("bind_superior", "code", "KK0001", "token", user.token, "user_id", "" + user.id);
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(user.phone);
        activity.findViewById(R.id.tv_login).performClick();
        // With a phone but no password the check happens on the screen: the toast is there right
        // after the click.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        EditText password = activity.findViewById(R.id.et_password);
        password.setText("wrong1");
        // A wait on a condition that already holds, placed so the screen settles before the next
        // click.
        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_login).performClick();
        MainLooper.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in must leave AppData logged out.
        assertFalse(AppData.isLogin());

        password.setText("secret1");
        activity.findViewById(R.id.tv_login).performClick();
        MainLooper.until(activity::isFinishing);
        assertEquals(user.id, AppData.getUserId());
        assertEquals(user.token, AppData.getToken());
        // AppData keeps the MD5 of the password, not the plain text.
        assertEquals(AppUtils.Md5("secret1"), AppData.getPassword());
        // buy now and settle go to the confirm screen, not to binding a superior
        assertTrue(AppData.isBindSuperior());
    }

    @Test
    public void resetsAForgottenPasswordAndLogsInWithIt() {
        ShopAccount user = ShopAccount.register("secret1");
        LoginActivity activity = open();
        activity.findViewById(R.id.tv_forget_password).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.et_phone_no)).setText(user.phone);
        // The code must be requested first so ShopAccount.smsCode can read the one issued for this
        // phone.
        reset.findViewById(R.id.tv_send_auth_code).performClick();
        ((EditText) reset.findViewById(R.id.et_auth_code)).setText(ShopAccount.smsCode(user.phone));
        reset.findViewById(R.id.tv_sure).performClick();
        // With phone and code but no new password, sure only toasts.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_password)).setText("secret9");
        reset.findViewById(R.id.tv_sure).performClick();
        // The dialog closes once the reset is done; the log-in below uses only the new password.
        MainLooper.until(() -> !reset.isShowing());

        ((EditText) activity.findViewById(R.id.et_phone)).setText(user.phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret9");
        activity.findViewById(R.id.tv_login).performClick();
        MainLooper.until(activity::isFinishing);
    }
}
