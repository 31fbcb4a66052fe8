/*
 * Changes a logged-in account's password through UpdatePasswordActivity, then logs in through
 * HttpClient with the new one to show the server took it. A wrong old password is refused with a
 * toast before anything changes; the right one updates the server and the MD5 kept in AppData.
 */
package com.fenvirex.android.uncommon.ui.mine.updatepassword;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.model.LoginModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.zhouyou.http.subsciber.ProgressSubscriber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class UpdatePasswordActivityTest {

    @Test
    public void changesThePasswordAfterCheckingTheOldOne() {
        ShopAccount user = ShopAccount.register("secret1").login();
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class)).setup().get();
        EditText old = activity.findViewById(R.id.et_oldPassword);
        old.setText("secret9");
        ((EditText) activity.findViewById(R.id.et_newPassword)).setText("secret2");
        ((EditText) activity.findViewById(R.id.et_conifmPassword)).setText("secret2");
        activity.findViewById(R.id.tv_sure).performClick();
        // The toast is there right after the click, so the old password is checked without waiting
        // for a reply.
        assertEquals("输入的密码与原密码不一致", ShadowToast.getTextOfLatestToast());

        old.setText("secret1");
        MainLooper.until(() -> true);
        activity.findViewById(R.id.tv_sure).performClick();
        MainLooper.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AppUtils.Md5("secret2"), AppData.getPassword());

        // the server now takes the new password at log-in
        LoginModel[] login = {null};
        // The password goes to the server as its MD5, the same form AppData keeps.
        HttpClient.login(user.phone, AppUtils.Md5("secret2"), new ProgressSubscriber<LoginModel>(activity) {
            @Override
            public void onNext(LoginModel model) {
                login[0] = model;
            }
        });
        MainLooper.until(() -> login[0] != null);
        // A model with the account's id shows the new password was accepted.
        assertEquals(user.id, login[0].getId());
    }
}
