/*
 * Robolectric tests of the wallet balance screens against WalletServer, run with
 * MainLooper.Runner. Each test logs a fresh phone in through WalletTestSession and binds cards
 * before building any screen, so no two tests share a user or its orders. Screens answer
 * asynchronously, so each check of server data waits with MainLooper.until instead of asserting at
 * once. Amounts go to WalletServer in hundredths of a yuan and come back as yuan: 500 shows as
 * 5.00 and 1250 as 12.50.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.facade.MyWalletActivity;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.fenvirex.android.uncommon.MainLooper;
import com.google.gson.JsonObject;

import java.time.LocalTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet balance: opening it under its agreement, claiming what was paid in and cashing it out from the home, recharging it from a card, cashing it out. */
@RunWith(MainLooper.Runner.class)
public class BalanceTest {

    @Test
    public void opensTheBalanceOnceTheAgreementIsAcceptedAndThreeCardsAreBoundThenClaimsWhatWasPaidIn() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        for (String card : WalletTestSession.CARDS) {
            WalletTestSession.bindCard(phone, card);
        }
        WalletBalanceAgreementActivity agreement = Robolectric.buildActivity(WalletBalanceAgreementActivity.class).setup().get();
        // The first press with the agreement unticked only brings up the reading dialog; its OK
        // ticks cb_check_pay_agree, which the next assert checks.
        click(agreement, R.id.btn_open_wallet);
        press(dialogWith("请确认本人已阅读相关协议且已理解上述内容"), R.id.alert_ok_btn);
        assertTrue(((CheckBox) agreement.findViewById(R.id.cb_check_pay_agree)).isChecked());

        // With the box ticked the same button opens the account, and the agreement screen finishes
        // itself.
        click(agreement, R.id.btn_open_wallet);
        MainLooper.until(agreement::isFinishing);
        assertTrue("the opened account marks the session stale", SessionCache.dirty);

        // 500 hundredths wait to be claimed, so the home below shows 5.00元待领取 while the total
        // assets stay 0.00 until the claim.
        WalletServer.payToClaim(phone, 500);
        // the home shows the sum of the assets and what waits to be claimed; its 提现 opens the cash-out in the opening hours (7:00-23:30)
        MyWalletActivity home = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView waiting = home.findViewById(R.id.tv_dlje);
        MainLooper.until(() -> "5.00元待领取 >".contentEquals(waiting.getText()));
        MainLooper.until(() -> "0.00".contentEquals(((TextView) home.findViewById(R.id.tv_total_asset)).getText()));
        click(home, R.id.btn_withdraw);
        // The branch follows the wall clock, so only one of the two outcomes is checked in a given
        // run.
        LocalTime now = LocalTime.now();
        if (now.isBefore(LocalTime.of(7, 0)) || now.isAfter(LocalTime.of(23, 30))) {
            dialogWith("试运营阶段提现开放时间");
        } else {
            MainLooper.until(() -> shadowOf(home).peekNextStartedActivity() != null);
            // getNextStartedActivity takes the cash-out intent off the queue, so the intent read
            // after the tv_dlje click below is the claim screen's.
            assertEquals(CashOutActivityNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        click(home, R.id.tv_dlje);
        // The claim screen is built from the intent the home started, so it gets whatever extras
        // the home passed.
        DLJEActivity claim = Robolectric.buildActivity(DLJEActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        MainLooper.until(() -> "5.00元".contentEquals(((TextView) claim.findViewById(R.id.tv_total_dlje)).getText()));
        click(claim, R.id.tv_get);
        MainLooper.until(claim::isFinishing);
        // Reset so the balance screen built next does not start from settings cached before the
        // claim.
        SessionCache.settingData = null;
        // isWalletOpen true opens the screen as for an existing account; the claimed 500 shows as
        // ￥5.00.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BalanceAccountActivityNew.class).putExtra("isWalletOpen", true);
        BalanceAccountActivityNew balance = Robolectric.buildActivity(BalanceAccountActivityNew.class, open).setup().get();
        MainLooper.until(() -> "￥5.00".contentEquals(((TextView) balance.findViewById(R.id.tv_ime_balance_account)).getText()));
    }

    /**
     * Without the agreement screen the account is not open: the balance reads ￥0.00 and its button
     * offers 立即开通.
     */
    @Test
    public void openNowWithNothingToClaimAsksTheAuthenticationAndOpensTheBalanceWithThreeCards() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        for (String card : WalletTestSession.CARDS) {
            WalletTestSession.bindCard(phone, card);
        }
        SessionCache.settingData = null;
        BalanceAccountActivityNew balance = Robolectric.buildActivity(BalanceAccountActivityNew.class).setup().get();
        MainLooper.until(() -> "￥0.00".contentEquals(((TextView) balance.findViewById(R.id.tv_ime_balance_account)).getText()));
        assertEquals("立即开通", ((TextView) balance.findViewById(R.id.btn_open_immediately)).getText().toString());

        click(balance, R.id.btn_open_immediately);
        // Confirming the dialog opens the account in place: lly_balance appears and the screen
        // does not finish.
        press(dialogWith("开通钱包余额账户，即可享受更快速、便捷的支付方式"), R.id.alert_ok_btn);
        MainLooper.until(() -> balance.findViewById(R.id.lly_balance).isShown());
        assertFalse(balance.isFinishing());
    }

    @Test
    public void rechargeCreatesAnUnpaidOrderThatRaisesTheBalanceOncePaid() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        RechargeActivityNew recharge = Robolectric.buildActivity(RechargeActivityNew.class).setup().get();
        MainLooper.until(() -> "工商银行".equals(((TextView) recharge.findViewById(R.id.tv_bank_name)).getText().toString()));

        // "0" is refused on the screen with a toast.
        type(recharge, R.id.cash_out_amount_tv, "0");
        click(recharge, R.id.btn);
        assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());

        type(recharge, R.id.cash_out_amount_tv, "12.50");
        click(recharge, R.id.btn);
        MainLooper.until(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        // The pay screen is started for a result and carries the order number WalletServer
        // recorded as orderNo, tying screen and order together.
        Intent pay = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals(CombinationPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = WalletServer.lastOrder(phone);
        assertEquals(order.get("DDBH").getAsString(), pay.getStringExtra("orderNo"));
        // 12.50 yuan is ordered as 1250 and stays unpaid ("0") until markPaid below.
        assertEquals(1250, order.get("DDJE").getAsLong());
        assertEquals("billing answers unpaid", "0", order.get("DDZT").getAsString());

        // Once paid, a freshly built balance screen shows the recharge as ￥12.50.
        WalletServer.markPaid(order.get("DDBH").getAsString());
        SessionCache.settingData = null;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BalanceAccountActivityNew.class).putExtra("isWalletOpen", true);
        BalanceAccountActivityNew balance = Robolectric.buildActivity(BalanceAccountActivityNew.class, open).setup().get();
        MainLooper.until(() -> "￥12.50".equals(((TextView) balance.findViewById(R.id.tv_ime_balance_account)).getText().toString()));
    }

    @Test
    public void cashOutRefusesMoreThanTheBalanceAndOrdersTheRest() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[1]);
        // 1000 hundredths, so the cached balance is 10.00 yuan and 10.01 is just over it.
        PrefUtil.put("WALLET_AMOUNT", 1000L); // the balance the wallet home cached
        CashOutActivityNew cashOut = Robolectric.buildActivity(CashOutActivityNew.class).setup().get();
        type(cashOut, R.id.cash_out_amount_tv, "6");
        // performClick presses at once, without the click helper, while bank and limits are still
        // loading.
        cashOut.findViewById(R.id.btn).performClick(); // before the limits have answered: nothing is ordered yet
        MainLooper.until(() -> "建设银行".equals(((TextView) cashOut.findViewById(R.id.tv_bank_name)).getText().toString())
                && ((TextView) cashOut.findViewById(R.id.cash_out_rool_out_num_tv)).getText().length() > 0);

        type(cashOut, R.id.cash_out_amount_tv, "10.01");
        click(cashOut, R.id.btn);
        // 10.01 yuan exceeds the 10.00 cached, so the screen answers with cash_out_error1.
        assertEquals(cashOut.getString(R.string.cash_out_error1), ShadowToast.getTextOfLatestToast());

        type(cashOut, R.id.cash_out_amount_tv, "6");
        click(cashOut, R.id.btn);
        MainLooper.until(() -> shadowOf(cashOut).peekNextStartedActivityForResult() != null);
        JsonObject order = WalletServer.lastOrder(phone);
        // 6 yuan becomes an order of type "5" for 600, left unpaid with status "0".
        assertEquals("5", order.get("DDLX").getAsString());
        assertEquals(600, order.get("DDJE").getAsLong());
        assertEquals("0", order.get("DDZT").getAsString());
    }

    @Test
    public void theWithdrawalScreenShowsItsModeAndTheDebitCardItPaysTo() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[1]);
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        // The mode text is set at once; the card is checked only after cash_out_rool_out_num_tv
        // has been filled.
        assertEquals("即时到账", ((TextView) cashOut.findViewById(R.id.tv_cash_out_mode)).getText().toString());
        MainLooper.until(() -> ((TextView) cashOut.findViewById(R.id.cash_out_rool_out_num_tv)).getText().length() > 0);
        String card = ((TextView) cashOut.findViewById(R.id.tv_bank_name)).getText().toString();
        // CARDS[1] appears as 建设银行 with its last four digits in brackets.
        assertTrue(card, card.startsWith("建设银行") && card.endsWith("(8907)"));
    }
}
