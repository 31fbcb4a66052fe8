/*
 * Runs a WeChat log-in end to end without WeChat installed. weChatReply builds the SendAuth
 * response WeChat would return and sends it through the SDK's sender, then returns the intent that
 * started; next checks which screen was started last and builds it. A new WeChat user goes through
 * binding a phone and setting a password, then logs out, replays the same code and lands on the
 * main screen with the same user id. Last, the password set earlier is changed. The steps run in
 * this order because the replay and the change both depend on the account the first log-in
 * created.
 */
package com.fenvirex.android.uncommon.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.login.activity.BindPhoneNoActivity;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.login.activity.SetLoginPswActivity;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.ui.mine.updatepassword.UpdatePasswordActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserInfoActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What WeChat sends back after the user allowed the log-in: the SDK's message to WXEntryActivity. */
    private Intent weChatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // handleIntent checks for this token, so the bundle carries it as WeChat's messages do.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The content carries the app's own wx_app_id string.
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = bundle;
        // Cleared so the intent read back is the one send started.
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if some other screen was started, before building the expected one from its
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void weChatLogInBindsAPhoneAndSetsAPassword() {
        ShopServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_wx_login).performClick();
        MainLooper.until(() -> true);
        // WeChat is not installed here: the SDK takes the request and does not pass it on
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.contains("sendReq")));

        String code = UUID.randomUUID().toString();
        // The entry screen sends the code to the server; once any screen has been started its
        // reply was handled.
        Robolectric.buildActivity(WXEntryActivity.class, weChatReply(code)).setup();
        MainLooper.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        BindPhoneNoActivity bind = next(BindPhoneNoActivity.class);
        String phone = ShopAccount.newPhone();
        ((EditText) bind.findViewById(R.id.et_phone_no)).setText(phone);
        bind.findViewById(R.id.tv_send_auth_code).performClick();
        ((EditText) bind.findViewById(R.id.et_auth_code)).setText(ShopAccount.smsCode(phone));
        bind.findViewById(R.id.tv_sure).performClick();
        // The bind screen closes once the server binds the phone, and the password screen is
        // started next.
        MainLooper.until(bind::isFinishing);

        SetLoginPswActivity password = next(SetLoginPswActivity.class);
        ((EditText) password.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) password.findViewById(R.id.et_password_again)).setText("secret2");
        password.findViewById(R.id.tv_sure).performClick();
        // The two passwords differ, so sure only toasts without any request.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_password_again)).setText("secret1");
        MainLooper.until(() -> true);
        password.findViewById(R.id.tv_sure).performClick();
        MainLooper.until(AppData::isLogin);
        assertEquals(AppUtils.Md5("secret1"), AppData.getPassword());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // user info shows the bound phone, which 修改手机号 starts from
        TextView tel = Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.tv_tel);
        // User info loads the phone by request, hence the wait.
        MainLooper.until(() -> phone.contentEquals(tel.getText()));
        int userId = AppData.getUserId();

        // the next WeChat log-in of this account goes straight in
        AppData.quitApp(app);
        // With the same code the account made above must come back: same user id and straight to
        // the main screen, with no bind screen.
        Robolectric.buildActivity(WXEntryActivity.class, weChatReply(code)).setup();
        MainLooper.until(AppData::isLogin);
        assertEquals(userId, AppData.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // and may change the password it set, starting from that one
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.et_oldPassword)).setText("secret1");
        ((EditText) update.findViewById(R.id.et_newPassword)).setText("secret2");
        ((EditText) update.findViewById(R.id.et_conifmPassword)).setText("secret2");
        // The old password is the one set on the password screen, so the change must be accepted.
        update.findViewById(R.id.tv_sure).performClick();
        MainLooper.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
