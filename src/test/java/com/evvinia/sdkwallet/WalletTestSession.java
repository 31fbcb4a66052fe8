/*
 * Helpers for Robolectric wallet screen tests. login starts the WalletServer stub, initialises the
 * SDK, registers the phone and overwrites every SessionCache field, so no state from an earlier
 * test carries over. bindCard drives the add-card screen step by step, waiting on the main looper
 * between steps. The dialog and view helpers click, type and read text, idling the main looper so
 * that posted work finishes before the test continues.
 */
package com.evvinia.sdkwallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.dialog.DialogHelper;

import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.fenvirex.android.uncommon.MainLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A logged-in wallet session on the wallet stand-in, and the dialog and text helpers the screen tests share. */
public final class WalletTestSession {
    /** A debit card number of 工商银行 that passes the check digit, and two more of other banks. */
    public static final String[] CARDS = {"6222020200112345679", "6217000012345678907", "6228480012345678903"};

    /**
     * Only static helpers; no instances.
     */
    private WalletTestSession() {
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        // Adds the last eight digits of a microsecond clock, zero-padded, to "137". For example,
        // 123456789012 µs gives "13756789012", always 11 digits.
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers the phone (with a pay password) on the stand-in and logs the session in as that user; returns YHBH. */
    public static String login(String phone) {
        WalletServer.start();
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The session id comes from the phone, so each test's session is distinct on the stub.
        String session = "s" + phone;
        SecureHttpClient.getInstance().setSessionId(session);
        // The stub registers the user under this session and returns the user number stored in
        // both id fields below.
        String yhbh = WalletServer.registeredUser(phone, session);
        SessionCache.userId = yhbh;
        SessionCache.accountUserId = yhbh;
        SessionCache.loginName = phone;
        SessionCache.userLoginName = phone;
        // Marks a pay password as set and no login password, matching the user that was just
        // registered.
        SessionCache.payPasswordSet = true;
        SessionCache.loginPasswordSet = false;
        SessionCache.passwordStrength = 0L;
        DialogHelper.showing = false; // a wallet dialog an earlier test left open would block this test's dialogs
        // Clears the real-name fields, so bindCard's add-card screen asks for the ID number.
        SessionCache.authenticated = false;
        SessionCache.idcardNo = "";
        SessionCache.idcardName = "";
        SessionCache.walletShNo = "";
        // Nulls the cached device, balance, settings and account data, so no earlier test's values
        // remain.
        SessionCache.deviceInfo = null;
        SessionCache.balanceData = null;
        SessionCache.settingData = null;
        SessionCache.accountsList = null;
        return yhbh;
    }

    /** Binds a debit card through the add-card screen (the ID number is asked only while the user has no real name). */
    public static void bindCard(String phone, String cardNo) {
        // Opens the screen with an empty SHBH and a "finish" route.
        bindCard(phone, cardNo, new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
                .putExtra("SHBH", "").putExtra("nextRoutePath", "finish"));
    }

    /** Binds a debit card through the add-card screen opened with this intent; returns the screen. */
    public static AddCardActivity bindCard(String phone, String cardNo, Intent intent) {
        // setup drives the activity to its resumed state before the test types anything.
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
        // Waits until no loading dialog is showing, so the form is ready before input starts.
        MainLooper.until(() -> add.getLoadingDialog() == null || !add.getLoadingDialog().isShowing());
        type(add, R.id.add_card_name, "张三");
        type(add, R.id.add_card_card, cardNo);
        click(add, R.id.btn);
        // Waits for the second step to become visible and for its text to be filled in before
        // entering the ID and phone.
        MainLooper.until(() -> add.findViewById(R.id.add_card_002).getVisibility() == View.VISIBLE
                && ((TextView) add.findViewById(R.id.ime_add_card_01_t_001)).getText().length() > 0);
        type(add, R.id.add_card_idcard, "11010519491231002X");
        type(add, R.id.add_card_phone, phone);
        ((CheckBox) add.findViewById(R.id.cb_agree)).setChecked(true);
        click(add, R.id.btn_to_sms);
        // Waits until the confirm button becomes enabled after the SMS request.
        MainLooper.until(() -> add.findViewById(R.id.last_confirm).isEnabled());
        // Reads the SMS code the stub issued for this phone.
        type(add, R.id.ime_sms_verify_et, WalletServer.smsCode(phone));
        click(add, R.id.last_confirm);
        // Returns only once the activity is finishing, that is after the card is bound.
        MainLooper.until(add::isFinishing);
        return add;
    }

    /** Types six digits into a pay password grid, as its number keyboard does. */
    public static void typePassword(GridPasswordView grid, String digits) {
        // Cell ids in order; digits needs at least six characters, or substring throws.
        int[] cells = {R.id.password_001, R.id.password_002, R.id.password_003, R.id.password_004, R.id.password_005,
                R.id.password_006};
        for (int i = 0; i < 6; i++) {
            grid.onKeyInput(digits.substring(i, i + 1), (EditText) grid.findViewById(cells[i]));
        }
        // Idles the main looper so that work posted by the input runs before the caller checks the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog showing {@code text} and returns it. */
    public static Dialog dialogWith(String text) {
        // Waits until the latest dialog is showing and its hint contains the text.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog(), R.id.toast_tv_hint).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of a wallet dialog (R.id.alert_ok_btn / alert_cancel_btn). */
    public static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String textOf(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // A dialog without this view yields an empty string rather than a NullPointerException, so
        // dialogWith keeps waiting.
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Sets the text directly without idling the looper; click idles it afterwards.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so the click's posted work runs before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
