/*
 * Robolectric tests of NewPhoneActivity, which moves a wallet to another phone, run against
 * WalletServer. Each test logs a fresh phone in and opens the screen with a "password" extra of
 * 135790; the steps appear one after another, so each wait checks that the next step's view
 * exists. WalletServer.smsCode reads the code that was texted, which lets a test send it right or
 * deliberately wrong.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Changing the bound phone: the new phone gets a code, a wrong code is refused, the right one moves the wallet. A
 * user with a bound card first proves that card, its holder's ID number and its phone.
 */
@RunWith(MainLooper.Runner.class)
public class ChangePhoneTest {

    @Test
    public void movesTheWalletToTheNewPhoneWithItsTextedCode() {
        String oldPhone = WalletTestSession.newPhone();
        // The user number from login is kept to compare with the one WalletServer finds for the
        // new phone at the end.
        String yhbh = WalletTestSession.login(oldPhone);
        String newPhone = WalletTestSession.newPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhoneActivity.class).putExtra("password", "135790");
        NewPhoneActivity activity = Robolectric.buildActivity(NewPhoneActivity.class, intent).setup().get();

        type(activity, R.id.et_phoneno, newPhone);
        click(activity, R.id.btn_next);
        MainLooper.until(() -> activity.findViewById(R.id.et_sms_code) != null);
        // Appending "9" to the real code makes a wrong one, e.g. "1234" becomes "12349"; the
        // refusal dialog is closed with its OK.
        type(activity, R.id.et_sms_code, WalletServer.smsCode(newPhone) + "9");
        click(activity, R.id.btn_next);
        press(dialogWith("短信验证码错误"), R.id.alert_ok_btn);

        type(activity, R.id.et_sms_code, WalletServer.smsCode(newPhone));
        click(activity, R.id.btn_next);
        MainLooper.until(() -> activity.findViewById(R.id.tv_succ_phoneno_hint) != null);
        // registeredUser looks the new phone up with "s" prefixed; getting the same user number
        // back means the wallet moved.
        assertEquals("the new phone leads to the same wallet", yhbh, WalletServer.registeredUser(newPhone, "s" + newPhone));
    }

    @Test
    public void theBoundCardItsHolderAndItsPhoneAreCheckedBeforeTheNewPhone() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhoneActivity.class).putExtra("password", "135790");
        NewPhoneActivity activity = Robolectric.buildActivity(NewPhoneActivity.class, intent).setup().get();
        // Choosing the old-card mode after the new-phone mode leads to the check of the bound
        // card, whose hint names 工商银行 and 5679.
        click(activity, R.id.ll_new_phone_mode);
        click(activity, R.id.ll_old_card_mode);
        TextView cardHint = activity.findViewById(R.id.tv_cardno_hint);
        MainLooper.until(() -> cardHint.getText().toString().contains("工商银行尾号5679"));
        assertEquals("请输入张三的身份证号", ((TextView) activity.findViewById(R.id.tv_idno_hint)).getText().toString());

        type(activity, R.id.et_idno, "11010519491231002X");
        // CARDS[1] is not the bound card, so the answer is 银行卡信息不符 even though the ID and phone
        // match.
        type(activity, R.id.et_cardno, WalletTestSession.CARDS[1]);
        type(activity, R.id.et_card_phoneno, phone);
        click(activity, R.id.btn_next);
        press(dialogWith("银行卡信息不符"), R.id.alert_ok_btn);

        type(activity, R.id.et_cardno, WalletTestSession.CARDS[0]);
        click(activity, R.id.btn_next);
        // With the right card a code is texted to the bound phone; once it is accepted the new
        // phone's input appears.
        MainLooper.until(() -> activity.findViewById(R.id.et_sms_code) != null);
        type(activity, R.id.et_sms_code, WalletServer.smsCode(phone));
        click(activity, R.id.btn_next);
        MainLooper.until(() -> activity.findViewById(R.id.et_phoneno) != null);
    }

    @Test
    public void theCodeTextedForTheOldCardStillHoldsAfterTheScreenIsRecreated() throws Exception {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhoneActivity.class).putExtra("password", "135790");
        ActivityController<NewPhoneActivity> screen = Robolectric.buildActivity(NewPhoneActivity.class, intent).setup();
        NewPhoneActivity activity = screen.get();
        click(activity, R.id.ll_new_phone_mode);
        click(activity, R.id.ll_old_card_mode);
        TextView cardHint = activity.findViewById(R.id.tv_cardno_hint);
        MainLooper.until(() -> cardHint.getText().toString().contains("工商银行尾号5679"));
        type(activity, R.id.et_idno, "11010519491231002X");
        type(activity, R.id.et_cardno, WalletTestSession.CARDS[0]);
        type(activity, R.id.et_card_phoneno, phone);
        click(activity, R.id.btn_next);
        MainLooper.until(() -> activity.findViewById(R.id.et_sms_code) != null);
        String code = WalletServer.smsCode(phone);

        // recreate destroys and rebuilds the activity as a configuration change would; settle lets
        // every request of the new instance answer before the code is read again.
        screen.recreate();
        MainLooper.settle(); // what the recreated screen asked has answered
        // An unchanged code shows the rebuilt screen did not have a fresh one texted.
        assertEquals(code, WalletServer.smsCode(phone));
    }
}
