/*
 * Robolectric tests of the host-facing checkout. TlWalletSdk.toCombinationPayActivity takes an
 * OrderParams and a WalletVerifyDelegate and starts CombinationPayActivity for a result from the
 * host's activity. checkout logs a user with a bound card in, starts a 25.00-yuan order and builds
 * the pay screen from that Intent. payByCard picks the card, confirms, and fills the password and
 * SMS fragments that follow in tlfl_content. The WalletServer stub decides whether the order
 * counts as paid, and the tests check the result page, the unpaid dialog, the refused SMS code and
 * the refusal of an empty amount.
 */
package com.evvinia.sdkwallet.activity.newpay;

import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.BalanceAccountActivityNew;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.activity.newpay.password.PasswordFragment;
import com.evvinia.sdkwallet.activity.newpay.result.ResultFragment;
import com.evvinia.sdkwallet.activity.newpay.sms.SmsFragment;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.facade.OrderParams;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.facade.WalletVerifyDelegate;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.PayEditText;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The host's checkout: TlWalletSdk makes the order, the pay screen takes a bank card (not the balance) and the pay password. */
@RunWith(MainLooper.Runner.class)
public class CombinationPayTest {

    @Before
    public void initializeSdk() {
        // Runs before each test, so the SDK holds that test's application.
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** The host app: asked to log in, it hands the wallet its user; it keeps the errors it is told. */
    static class Host implements WalletVerifyDelegate {
        /**
         * A plain Robolectric activity stands in as the host; the pay screen is started for a
         * result from it, which is where checkout finds its Intent.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String phone;
        final List<String> errors = new ArrayList<>();

        Host(String phone) {
            this.phone = phone;
        }

        @Override
        public void onLogin() {
            // The wallet user comes from the phone with "EV" and "token-" put before it; for
            // example, phone 13900000000 gives EV13900000000.
            TlWalletSdk.verifyWallet(activity, phone, "EV" + phone, "token-" + phone);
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
            // Only error messages are kept; emptyAmountStartsNoCheckout compares the whole list,
            // so any extra error fails that test.
            errors.add(message);
        }
    }

    /**
     * The amount is a string in fen: "2500" is 25.00 yuan, which the confirm button must show and
     * the server records as DDJE 2500. The nanoTime suffix gives each order its own id.
     */
    private static OrderParams order(String amountFen) {
        OrderParams params = new OrderParams();
        params.setOrderId("SH" + System.nanoTime());
        params.setAmount(amountFen);
        params.setOrderType("05");
        params.setBusinessType("05");
        params.setSubBusinessType("0501");
        params.setProductName("年卡");
        params.setTimestamp(String.valueOf(System.currentTimeMillis()));
        params.setSign("host-sign");
        return params;
    }

    /** Logs a user with a bound card in and starts the checkout of 25.00 yuan; returns the pay screen at its accounts. */
    private static CombinationPayActivity checkout(Host host) {
        WalletTestSession.login(host.phone);
        WalletTestSession.bindCard(host.phone, WalletTestSession.CARDS[0]);
        // Copies the session id from the HTTP client into SessionCache before the checkout starts.
        SessionCache.sessionId = SecureHttpClient.getInstance().getSessionId();
        TlWalletSdk.toCombinationPayActivity(order("2500"), host);
        // The wait ends once the SDK has queued the pay screen's start-for-result on the host's
        // activity.
        MainLooper.until(() -> shadowOf(host.activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        CombinationPayActivity pay = Robolectric.buildActivity(CombinationPayActivity.class, intent).setup().get();
        // The account list may be missing or empty until the pay screen has loaded the accounts,
        // and payByCard needs it filled.
        MainLooper.until(() -> pay.findViewById(R.id.pcl_pinned_section_listview) != null
                && ((ListView) pay.findViewById(R.id.pcl_pinned_section_listview)).getCount() > 0);
        return pay;
    }

    /** Picks the bank card, confirms, types the pay password and then the SMS code the card asks for. */
    private static void payByCard(CombinationPayActivity pay, boolean rightSmsCode) {
        ListView accounts = pay.findViewById(R.id.pcl_pinned_section_listview);
        for (int i = 0; i < accounts.getCount(); i++) {
            // Clicks each account whose type is 4 and passes over all other types.
            if (((AccountsInfoVo) accounts.getItemAtPosition(i)).getaType() == 4) {
                accounts.performItemClick(null, i, i);
            }
        }
        TextView confirm = pay.findViewById(R.id.pcl_confirm_tv_confirm);
        // The confirm text must show the order's 25.00 before it is pressed, so a wrong amount
        // stalls the wait here.
        MainLooper.until(() -> confirm.isShown() && confirm.getText().toString().contains("25.00"));
        confirm.performClick();
        MainLooper.until(() -> pay.getSupportFragmentManager().findFragmentById(R.id.tlfl_content) instanceof PasswordFragment);
        PayEditText password = pay.findViewById(R.id.pet_pay_pwd);
        for (char digit : "135790".toCharArray()) {
            // Appends the digits one at a time; after the sixth digit the SMS fragment is
            // expected.
            password.append(String.valueOf(digit));
        }
        MainLooper.until(() -> pay.getSupportFragmentManager().findFragmentById(R.id.tlfl_content) instanceof SmsFragment);
        String code = WalletServer.smsCode(SessionCache.loginName);
        // A wrong code differs only in its sixth character, which becomes that digit plus one
        // modulo 10; for example, 482139 becomes 482130. This assumes a six-digit code, because a
        // longer tail would parse to more than one digit.
        String wrong = (Integer.parseInt(code.substring(5)) + 1) % 10 + "";
        ((TextView) pay.findViewById(R.id.tv_sms_code)).setText(rightSmsCode ? code : code.substring(0, 5) + wrong);
    }

    @Test
    public void paidOrderEndsOnTheResultPage() {
        Host host = new Host(WalletTestSession.newPhone());
        CombinationPayActivity pay = checkout(host);
        assertEquals(2500, WalletServer.lastOrder(host.phone).get("DDJE").getAsLong());
        // The order is marked paid before paying, so this run ends on the result page, unlike the
        // unpaid test below.
        WalletServer.markPaid(pay.getOrderId());

        payByCard(pay, true);
        MainLooper.until(() -> pay.getSupportFragmentManager().findFragmentById(R.id.tlfl_content) instanceof ResultFragment);
        assertTrue(host.errors.isEmpty());
    }

    @Test
    public void unpaidOrderIsReportedAndOncePaidByTheCardLeavesTheBalance() {
        Host host = new Host(WalletTestSession.newPhone());
        CombinationPayActivity pay = checkout(host);

        payByCard(pay, true);
        press(dialogWith("订单未支付"), R.id.alert_ok_btn);
        // After the dialog, the server still holds DDZT at "0" for the unpaid order.
        assertEquals("0", WalletServer.lastOrder(host.phone).get("DDZT").getAsString());

        WalletServer.markPaid(pay.getOrderId());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BalanceAccountActivityNew.class).putExtra("isWalletOpen", true);
        BalanceAccountActivityNew balance = Robolectric.buildActivity(BalanceAccountActivityNew.class, open).setup().get();
        TextView shown = balance.findViewById(R.id.tv_ime_balance_account);
        MainLooper.until(() -> shown.length() > 0);
        // Even after the order is marked paid, the balance account reads ￥0.00: the card payment
        // left the balance untouched.
        assertEquals("￥0.00", shown.getText().toString());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Host host = new Host(WalletTestSession.newPhone());
        CombinationPayActivity pay = checkout(host);
        WalletServer.markPaid(pay.getOrderId());

        payByCard(pay, false);
        press(dialogWith("短信验证码错误"), R.id.alert_ok_btn);
        // The wrong code closes the pay screen instead of asking again.
        assertTrue("the pay screen closes", pay.isFinishing());
    }

    @Test
    public void emptyAmountStartsNoCheckout() {
        Host host = new Host(WalletTestSession.newPhone());
        TlWalletSdk.toCombinationPayActivity(order(""), host);

        // The empty amount is refused at once: the message arrives through onError, and no pay
        // screen is requested from the host.
        assertEquals("[付款金额不可为空]", host.errors.toString());
        assertNull(shadowOf(host.activity).peekNextStartedActivityForResult());
    }
}
