/*
 * Drives the wallet's entry points end to end under Robolectric against the local WalletServer.
 * The shop activity calls a TlWalletSdk entry, the SDK asks Host.onLogin for the user, and Host
 * answers with verifyWallet. The SDK then starts either the registration flow or a home screen.
 * Started activities are only recorded, so nextStarted waits for each intent and the test builds
 * the activity from it, types into its views through WalletTestSession and waits again. register()
 * holds the steps shared up to requesting the texted code.
 */
package com.evvinia.sdkwallet.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.activity.SetPayPasswordActivity;
import com.evvinia.sdkwallet.activity.TlRegisterActivity;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The host opens the wallet: verifyWallet registers a new phone (texted code, pay password) or logs a known one in, then the home opens. */
@RunWith(MainLooper.Runner.class)
public class TlWalletSdkTest {

    /** The host's side, as the shop's MainActivity: asked to log in, it hands over its user's phone, id and token. */
    static final class Host implements WalletVerifyDelegate {
        final Activity activity;
        final String phone;
        /**
         * Set only by onError, as the code and the message joined by a space; null means the SDK
         * reported no error.
         */
        String error;

        Host(Activity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void onLogin() {
            // Derives the id and token from the phone so that each test's user has its own; for
            // example, 13812345678 gives EV345678 and token-13812345678.
            TlWalletSdk.verifyWallet(activity, phone, "EV" + phone.substring(5), "token-" + phone);
        }

        @Override
        public void onStartLoading() {
        }

        @Override
        public void onDismissLoading() {
        }

        @Override
        public void onSuccess(int code, String message) {
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
        }
    }

    private Activity shop;

    @Before
    public void setUp() {
        WalletServer.start();
        shop = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent nextStarted(Activity from) {
        // peek leaves the recorded intent in place while waiting; get then removes it, so the next
        // call waits for the following start.
        MainLooper.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the registration screen for a new phone and asks for the texted code. */
    private TlRegisterActivity register(String phone) {
        TlWalletSdk.toMyWalletActivity(new Host(shop, phone));
        Intent intent = nextStarted(shop);
        assertEquals(TlRegisterActivity.class.getName(), intent.getComponent().getClassName());
        TlRegisterActivity register = Robolectric.buildActivity(TlRegisterActivity.class, intent).setup().get();
        // The ID card field is shown only in some cases; when it is shown, it is filled in before
        // the code is requested.
        if (register.findViewById(R.id.input_id_card_number_layout).getVisibility() == View.VISIBLE) {
            WalletTestSession.type(register, R.id.edit_input_id_card_number, "11010519491231002X");
        }
        WalletTestSession.click(register, R.id.register_verification_btn);
        // The button turning disabled shows that the request went out and its countdown began, and
        // the caller reads the code from WalletServer only after that.
        MainLooper.until(() -> !register.findViewById(R.id.register_verification_btn).isEnabled());
        return register;
    }

    @Test
    public void newUserRegistersSetsPayPasswordAndReachesTheHome() {
        String phone = WalletTestSession.newPhone();
        TlRegisterActivity register = register(phone);
        WalletTestSession.type(register, R.id.register_verification_et, WalletServer.smsCode(phone));
        WalletTestSession.click(register, R.id.register_next_btn);

        Intent next = nextStarted(register);
        assertEquals(SetPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        long opened = System.currentTimeMillis();
        SetPayPasswordActivity password = Robolectric.buildActivity(SetPayPasswordActivity.class, next).setup().get();
        // the screen focuses its first cell from a 300 ms timer thread: let it land here, not in the next test
        MainLooper.until(() -> System.currentTimeMillis() > opened + 500);
        WalletTestSession.typePassword(password.findViewById(R.id.pay_password_001), "135790");
        // Runs the delayed step that follows the first entry, which shows the second grid so the
        // same six digits can be confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, password.findViewById(R.id.pay_password_ll_02).getVisibility());
        WalletTestSession.typePassword((GridPasswordView) password.findViewById(R.id.pay_password_002), "135790");

        // The home is started from the shop activity, not from the password screen, which is
        // finishing by then.
        Intent home = nextStarted(shop);
        assertEquals(MyWalletActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(password.isFinishing());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, home).setup().get();
        TextView cards = wallet.findViewById(R.id.txt_bank_card_count);
        // The card count is filled in from a later reply, so the test waits for the text instead
        // of reading it at once.
        MainLooper.until(() -> "未绑卡".contentEquals(cards.getText()));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.btn_open).getVisibility());
    }

    @Test
    public void registeredUserGoesStraightToTheHome() {
        String phone = WalletTestSession.newPhone();
        WalletServer.registeredUser(phone, "elsewhere-" + phone);
        Host host = new Host(shop, phone);
        TlWalletSdk.toMyTlkWalletActivity(host);

        Intent home = nextStarted(shop);
        assertEquals(MyTlkWalletActivity.class.getName(), home.getComponent().getClassName());
        assertNull(host.error);
        MyTlkWalletActivity wallet = Robolectric.buildActivity(MyTlkWalletActivity.class, home).setup().get();
        TextView cards = wallet.findViewById(R.id.txt_bank_card_count);
        MainLooper.until(() -> "未绑卡".contentEquals(cards.getText()));

        // a menu item is the view named after its function code
        WalletTestSession.click(wallet, R.id.SETT0013);
        assertEquals(BillCountActivityAip.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void customEntryOpensTheScreenOfItsFunctionCode() {
        String phone = WalletTestSession.newPhone();
        WalletServer.registeredUser(phone, "elsewhere-" + phone);
        Host host = new Host(shop, phone);
        // Both arguments carry the same function code. After the login, the screen for that code
        // is opened directly from the shop without passing through a home screen.
        TlWalletSdk.toCustomActivity("SETT0013", "SETT0013", host);

        assertEquals(BillCountActivityAip.class.getName(), nextStarted(shop).getComponent().getClassName());
        assertNull(host.error);
    }

    @Test
    public void wrongTextedCodeIsRefused() {
        String phone = WalletTestSession.newPhone();
        TlRegisterActivity register = register(phone);
        String code = WalletServer.smsCode(phone);
        // Chooses a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        WalletTestSession.type(register, R.id.register_verification_et, code.equals("000000") ? "111111" : "000000");
        WalletTestSession.click(register, R.id.register_next_btn);

        MainLooper.until(() -> register.getString(R.string.msg_error_verify).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the registration screen where it is, with no next screen
        // started.
        assertNull(shadowOf(register).peekNextStartedActivity());
    }
}
