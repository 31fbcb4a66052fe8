package com.evvinia.sdkwallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import org.robolectric.shadows.ShadowDialog;

/** A logged-in wallet session on the wallet stand-in, and the dialog and text helpers the screen tests share. */
public final class WalletTestSession {
    private WalletTestSession() {
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers the phone (with a pay password) on the stand-in and logs the session in as that user; returns YHBH. */
    public static String login(String phone) {
        WalletServer.start();
        String session = "s" + phone;
        SecureHttpClient.getInstance().setSessionId(session);
        String yhbh = WalletServer.registeredUser(phone, session);
        SessionCache.userId = yhbh;
        SessionCache.accountUserId = yhbh;
        SessionCache.loginName = phone;
        SessionCache.userLoginName = phone;
        SessionCache.payPasswordSet = true;
        SessionCache.authenticated = false;
        SessionCache.idcardNo = "";
        SessionCache.idcardName = "";
        SessionCache.walletShNo = "";
        return yhbh;
    }

    /** Waits for a dialog showing {@code text} and returns it. */
    public static Dialog dialogWith(String text) {
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog(), com.evvinia.sdkwallet.R.id.toast_tv_hint).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of a wallet dialog (R.id.alert_ok_btn / alert_cancel_btn). */
    public static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String textOf(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
