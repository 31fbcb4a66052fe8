/*
 * Tests editing the user's profile, and changing the phone through its two steps. The head image,
 * nickname, WeChat account, contact switch, area, card list and WeChat binding are each edited on
 * the screen. Each change is checked against what the server returns through myInfo(), or against
 * a freshly loaded screen. loaded() waits for the nickname to show, which marks the info as
 * loaded. find() and editText() reach fields in dialogs that have no ids.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.dialog.InputWxcodeDialog;
import com.fenvirex.android.uncommon.model.LoginModel;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.zhouyou.http.subsciber.ProgressSubscriber;
import java.io.ByteArrayInputStream;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class UserInfoActivityTest {
    /**
     * The one Application whose content resolver and started-activity queue the tests drive.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opened as the mine tab opens it, once the user's info has loaded. */
    private UserInfoActivity loaded() {
        // Opened with a plain explicit intent; the wait on the nickname stands in for the info
        // request finishing.
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        TextView nickName = activity.findViewById(R.id.tv_nickName);
        MainLooper.until(() -> nickName.getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root that matches. */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static EditText editText(Dialog dialog) {
        // The name dialog's field is found as the first EditText in the window, so the dialog
        // needs no id on it; with none, the cast of null returns null.
        return (EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
    }

    /**
     * Each call sends a new request and waits for the reply, so a wait that calls it polls the
     * server again on every check.
     */
    private UserInfoModel myInfo() {
        UserInfoModel[] me = {null};
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(app) {
            @Override
            public void onNext(UserInfoModel info) {
                me[0] = info;
            }
        });
        MainLooper.until(() -> me[0] != null);
        return me[0];
    }

    @Test
    public void editsHeadImageNickNameWeChatAccountAndContactSwitch() {
        ShopAccount user = ShopAccount.register("secret1").login();
        UserInfoActivity activity = loaded();
        assertEquals(user.phone, text(activity, R.id.tv_tel));
        // A new account has no WeChat bound, so the row offers to bind one.
        assertEquals("绑定微信", text(activity, R.id.tv_bind_wx));

        activity.findViewById(R.id.rl_nickName).performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = editText(nameDialog);
        // A lone space counts as no name: the click gives the prompt toast and the nickname is not
        // sent.
        name.setText(" ");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.until(() -> true);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_nickName).performClick();
        // A fresh dialog is taken for the valid name, since the first one no longer serves.
        nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(nameDialog).setText("小王");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.until(() -> "小王".equals(text(activity, R.id.tv_nickName)));

        activity.findViewById(R.id.rl_wxcode).performClick();
        InputWxcodeDialog wxDialog = (InputWxcodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) wxDialog.findViewById(R.id.et_input_wxcode)).setText("xiaowang_88");
        wxDialog.findViewById(R.id.btn_ok).performClick();
        MainLooper.until(() -> "xiaowang_88".equals(text(activity, R.id.tv_wxcode)));

        CheckBox contact = activity.findViewById(R.id.u_toggle);
        // A new account starts with contact allowed, so the switch shows checked.
        assertTrue(contact.isChecked());
        contact.performClick();
        // Polls the server's stored value rather than the switch, so the wait ends only when the
        // server holds 0.
        MainLooper.until(() -> myInfo().getAllow_contact() == 0);
        assertFalse(((CheckBox) loaded().findViewById(R.id.u_toggle)).isChecked());

        // Android's picker hands back content, here a gallery's picture
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registers a few bytes as the content behind the URI, so the app's read of the picked
        // picture gets data.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        activity.findViewById(R.id.tv_updateHeaderImg).performClick();
        MainLooper.until(() -> true);
        // Takes the picker request the click started, then answers it with RESULT_OK and the
        // picture's URI, as a gallery would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload is done once the server's head image path contains uploads/.
        MainLooper.until(() -> myInfo().getHead_img().contains("uploads/"));

        MainLooper.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload's progress dialog
        activity.findViewById(R.id.rl_toArea).performClick();
        // Matches the picker's confirm button by its text, since the button has no id to look up.
        Predicate<View> ok = v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText());
        // The picker builds its views after it shows, so the test waits for both the dialog and
        // the button.
        MainLooper.until(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The nickname and WeChat edits already showed the same success toast, so it is reset to
        // make the wait below see only the area's toast.
        ShadowToast.reset();
        // Confirms the picker's default choice without picking anything.
        find(picker.getWindow().getDecorView(), ok).performClick();
        MainLooper.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && !picker.isShowing());
        // the area reopens with the user's info, read as the picker wrote it: 北京市 is its own city
        assertEquals("北京市东城区", text(loaded(), R.id.tv_area));

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.rl_toCardList).performClick();
        // The card list row opens SubMembersActivity directly, as the assertion right after the
        // click shows.
        assertEquals(SubMembersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_bind_wx).performClick();
        MainLooper.until(() -> true);
        // The bind click sets the shared AppData.bindWx label that the rest of the app reads.
        assertEquals("换绑微信", AppData.bindWx);
    }

    @Test
    public void changesThePhoneAfterCheckingTheOldOne() {
        ShopAccount user = ShopAccount.register("secret1").login();
        UserInfoActivity info = loaded();
        shadowOf(app).clearNextStartedActivities();
        info.findViewById(R.id.rl_updateTel).performClick();
        MainLooper.until(() -> true);
        // Built from the intent the update-phone row started, so the first step gets the extras
        // that row sent.
        ChangePhoneNoActivity1 check = Robolectric.buildActivity(ChangePhoneNoActivity1.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The first step fills in the current phone on its own.
        assertEquals(user.phone, text(check, R.id.et_tel));
        check.findViewById(R.id.btn_next).performClick();
        // Without a code the next step is refused on the spot.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        MainLooper.until(() -> true);
        check.findViewById(R.id.tv_getCode).performClick();
        ((EditText) check.findViewById(R.id.et_getCode)).setText(ShopAccount.smsCode(user.phone));
        check.findViewById(R.id.btn_next).performClick();
        // The second step starts only after the server checks the code, so the test waits for it.
        MainLooper.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        ChangePhoneNoActivity2 change = Robolectric.buildActivity(ChangePhoneNoActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // newPhone gives a phone no account uses yet, so the change cannot clash with another
        // account.
        String phone = ShopAccount.newPhone();
        ((EditText) change.findViewById(R.id.et_tel)).setText(phone);
        change.findViewById(R.id.tv_getCode).performClick();
        ((EditText) change.findViewById(R.id.et_getCode)).setText(ShopAccount.smsCode(phone));
        change.findViewById(R.id.btn_confim).performClick();
        MainLooper.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the app starts the user info screen again; it is built from that intent to
        // check the phone it shows.
        UserInfoActivity back = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MainLooper.until(() -> phone.equals(text(back, R.id.tv_tel)));

        // the new phone is the log-in name now
        LoginModel[] login = {null};
        // The log-in uses the new phone with the unchanged password, hashed as the app sends it.
        HttpClient.login(phone, AppUtils.Md5("secret1"), new ProgressSubscriber<LoginModel>(app) {
            @Override
            public void onNext(LoginModel model) {
                login[0] = model;
            }
        });
        MainLooper.until(() -> login[0] != null);
        // The same id comes back, so the phone moved on this account and no new one was made.
        assertEquals(user.id, login[0].getId());
    }
}
