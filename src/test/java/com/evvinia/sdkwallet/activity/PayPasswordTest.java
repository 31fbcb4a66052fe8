/*
 * Robolectric tests that walk PayPasswordActivity and the reset flow through real screens, each
 * after logging a fresh phone in through WalletTestSession. The change flow is a chain. A screen
 * opened with type "0x002" and the old password checks the new password and forwards it in the
 * Intent it starts. The test builds the next screen from that same Intent, whose type "0x003"
 * makes it ask for confirmation. The reset test starts from PasswordSettingActivity and follows
 * each started Intent the same way, waiting through MainLooper.until wherever a screen answers the
 * server stub later.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.changephone.NumberKeyboard;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.util.PopupHelper;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Changing the pay password: a weak new one is refused, the new one is typed twice, the server takes the pair. A
 * forgotten one is reset after the user's ID number, a bound card and a texted code.
 */
@RunWith(MainLooper.Runner.class)
public class PayPasswordTest {

    /**
     * Runs setup, so the activity is created, started and resumed before its views are looked up;
     * the Intent's extras choose which step the screen plays.
     */
    private static PayPasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(PayPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void changesThePayPasswordAfterAWeakOneIsRefused() {
        WalletTestSession.login(WalletTestSession.newPhone());
        Intent newOne = new Intent(RuntimeEnvironment.getApplication(), PayPasswordActivity.class)
                .putExtra("toGoActivity", PayPasswordActivity.class.getName())
                .putExtra("type", "0x002").putExtra("old_pay_password", "135790");
        PayPasswordActivity second = open(newOne);
        GridPasswordView grid = second.findViewById(R.id.pay_password_001);
        // "123456" is refused with a toast and starts nothing, which the later wait for a started
        // activity relies on.
        WalletTestSession.typePassword(grid, "123456");
        assertEquals("安全等级过低，请重新设置", ShadowToast.getTextOfLatestToast());

        // Clears the refused digits so that the second attempt is typed into an empty grid.
        grid.clearAll();
        WalletTestSession.typePassword(grid, "246813");
        // An accepted password starts the next step and changes nothing yet; the wait ends once
        // that Intent is queued, and getNextStartedActivity then takes it off the queue.
        MainLooper.until(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(second).getNextStartedActivity();
        assertEquals("0x003", confirm.getStringExtra("type"));
        assertEquals("246813", confirm.getStringExtra("new_pay_password"));

        PayPasswordActivity third = open(confirm);
        GridPasswordView again = third.findViewById(R.id.pay_password_001);
        // A confirmation differing in its last digit (246814 against 246813) only raises a toast,
        // and the screen stays open for the matching entry.
        WalletTestSession.typePassword(again, "246814");
        assertEquals(third.getString(R.string.tow_password_error), ShadowToast.getTextOfLatestToast());
        WalletTestSession.typePassword(again, "246813");
        // Only the matching pair finishes the screen, so the success toast is read after the
        // finish, when it is the latest one.
        MainLooper.until(third::isFinishing);
        assertEquals(third.getString(R.string.pay_password_update_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(third.isFinishing());
    }

    @Test
    public void aDigitTypedAfterBackFillsTheClearedCell() {
        WalletTestSession.login(WalletTestSession.newPhone());
        PopupHelper.dismissPopup();
        PayPasswordActivity second = open(new Intent(RuntimeEnvironment.getApplication(), PayPasswordActivity.class)
                .putExtra("toGoActivity", PayPasswordActivity.class.getName())
                .putExtra("type", "0x002").putExtra("old_pay_password", "135790"));
        View first = second.findViewById(R.id.pay_password_001).findViewById(R.id.password_001);
        // The keyboard sits in a static field of RechargeDialogs and is reached by reflection. The
        // wait holds until the keyboard exists and its mInput is the grid's first cell, so the key
        // presses land in this grid. Renaming numberKeyboard or mInput breaks this test.
        MainLooper.until(() -> ReflectionHelpers.getStaticField(RechargeDialogs.class, "numberKeyboard") != null
                && ReflectionHelpers.getField(ReflectionHelpers.getStaticField(RechargeDialogs.class, "numberKeyboard"),
                "mInput") == first);
        NumberKeyboard keyboard = ReflectionHelpers.getStaticField(RechargeDialogs.class, "numberKeyboard");
        View keys = ReflectionHelpers.getField(keyboard, "mView");
        // Eight presses end in the six digits 246813, so two presses cancel out: one goes back,
        // and the digit after it refills the cleared cell.
        for (int key : new int[]{R.id.qs_number_keyboard_002, R.id.qs_number_keyboard_004, R.id.qs_number_keyboard_007,
                R.id.qs_number_keyboard_010, R.id.qs_number_keyboard_006, R.id.qs_number_keyboard_008,
                R.id.qs_number_keyboard_001, R.id.qs_number_keyboard_003}) {
            // Calls the keyboard's click handler directly with each key view taken from its mView,
            // rather than clicking the views.
            keyboard.onClick(keys.findViewById(key));
        }
        MainLooper.until(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("246813", shadowOf(second).getNextStartedActivity().getStringExtra("new_pay_password"));
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheIdNumberTheBoundCardAndATextedCode() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        PasswordSettingActivity settings = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        click(settings, R.id.password_setting_03);
        MainLooper.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        ResettingBySafetyVerificationActivity reset = Robolectric.buildActivity(ResettingBySafetyVerificationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The card stays the same for both tries and only the ID number is retyped; the first
        // number brings the refusal dialog, which must be closed before the second try.
        type(reset, R.id.et_id_number, "110105198001010016");
        type(reset, R.id.et_bank_card_info, WalletTestSession.CARDS[0]);
        click(reset, R.id.btn_next_safety_verification);
        press(dialogWith("身份证号码有误"), R.id.alert_ok_btn);

        type(reset, R.id.et_id_number, "11010519491231002X");
        click(reset, R.id.btn_next_safety_verification);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the second step slides in, then texts the code
        // Waits for the send-code button to turn disabled before reading the code from
        // WalletServer, so the code typed is the one just texted.
        MainLooper.until(() -> !reset.findViewById(R.id.btn_short_message_identification2).isEnabled());
        type(reset, R.id.et_short_message_identification2, WalletServer.smsCode(phone));
        click(reset, R.id.btn_next_safety_verification_finish);
        MainLooper.until(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // The reset ends by starting a screen with action "identity", not by finishing.
        assertEquals("identity", shadowOf(reset).getNextStartedActivity().getStringExtra("action"));
    }
}
