/*
 * Robolectric tests of the wallet's finance screens (理财宝, 定期 products and 福利通) against
 * WalletServer, plus one adapter test needing no server. Flows move through next, which waits for
 * the activity a screen started and builds it from that intent, so each test walks the chain a
 * user would. Pay-password inputs and chart markers live in popup windows, so inWindows searches
 * every window, not only the activity's tree. lcbHolding and fundTransferIn set up shared starting
 * points; orders are paid only through WalletServer.markPaid, after which a screen must load again
 * to show it.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.adapter.FinanceListAdapter;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.PayEditText;
import com.evvinia.sdkwallet.ui.chart.LineChartView;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.fenvirex.android.uncommon.MainLooper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;

/**
 * 理财宝: open the account from the product list with a bound card, transfer in through the pay password, see the
 * holding and the yields, change the bound card's phone; buy a 定期 product from the holding and find it in my
 * finance. 福利通: buy the bank's fund from the bound card, move it to a new card, see the banks the card change takes.
 */
@RunWith(MainLooper.Runner.class)
public class FinanceTest {

    @Before
    public void startWallet() {
        // Runs before every test so each screen finds the SDK set up with the test application.
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits up to 15000 ms for a start; getNextStartedActivity then removes it, so calls in a
        // row return successive screens.
        MainLooper.until(() -> shadowOf(from).peekNextStartedActivity() != null, 15_000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A shown view of the activity's windows (its own or a popup's) that matches. */
    private static View inWindows(Activity activity, java.util.function.Predicate<View> match) {
        // The window manager shadow lists the roots of all added windows, popups included, each
        // searched in turn; null when no window holds a match.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            View found = find(root, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        // A match counts only when shown, which also needs every ancestor visible, so hidden
        // copies of a view are skipped.
        if (match.test(view) && view.isShown()) {
            return view;
        }
        // The instanceof test in the loop condition stops at leaves; the search is depth first and
        // returns the first shown match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A shown dialog with this text (other screens of the test may have dialogs up too). */
    private static Dialog dialogWith(String text) {
        // A one-element array lets the lambda store the dialog; when several shown dialogs match,
        // the last one in the list wins.
        Dialog[] found = new Dialog[1];
        MainLooper.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && WalletTestSession.textOf(dialog, R.id.toast_tv_hint).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens 理财宝 from the product list with the bound card and transfers this many yuan in, paid; returns the transfer screen. */
    private static LCBTransferInOutActivityAip lcbHolding(String phone, String yuan) {
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);

        LcFragmentActivity finance = Robolectric.buildActivity(LcFragmentActivity.class).setup().get();
        ListView products = finance.findViewById(R.id.prlv_info);
        // Four products; the first row is 理财宝, built here through getView outside the list so its
        // open button can be clicked directly.
        MainLooper.until(() -> products.getAdapter() != null && products.getAdapter().getCount() == 4);
        View lcbRow = products.getAdapter().getView(0, null, products);
        assertEquals(View.VISIBLE, lcbRow.findViewById(R.id.tv_lcb_open).getVisibility());
        lcbRow.findViewById(R.id.tv_lcb_open).performClick();

        LCBBindCardActivityAip bind = next(finance, LCBBindCardActivityAip.class);
        assertTrue(text(bind, R.id.tv_bank_name).contains("(5679)"));
        bind.findViewById(R.id.cb_agree).performClick();
        bind.findViewById(R.id.btn_next_step).performClick();
        // The confirm dialog makes CARDS[0], shown with 5679, the only card of 理财宝; its OK leads
        // to the user-info step.
        press(dialogWith("设为理财宝唯一绑定银行卡"), R.id.alert_ok_btn);
        CheckLCBOpenUserInfoFirtstActivityAip info = next(bind, CheckLCBOpenUserInfoFirtstActivityAip.class);
        assertEquals("19491231", text(info, R.id.tv_user_birth));
        info.findViewById(R.id.btn_user_info_next).performClick();
        LCBTransferInOutActivityAip transferIn = next(info, LCBTransferInOutActivityAip.class);
        // Waiting for the card name makes sure the transfer screen has loaded before amounts are
        // typed.
        MainLooper.until(() -> text(transferIn, R.id.tv_transfer_bank_name).endsWith("(5679)"));

        ((TextView) transferIn.findViewById(R.id.etv_transfer_out_amount)).setText("0.5");
        // 0.5 is under the 1 yuan minimum, so a refusal dialog comes before any pay step.
        transferIn.findViewById(R.id.btn_transfer_out).performClick();
        press(dialogWith("投资金额过小，1元起购"), R.id.alert_ok_btn);

        ((TextView) transferIn.findViewById(R.id.etv_transfer_out_amount)).setText(yuan);
        transferIn.findViewById(R.id.btn_transfer_out).performClick();
        View[] box = new View[1];
        MainLooper.until(() -> (box[0] = inWindows(transferIn, v -> v instanceof PayEditText)) != null);
        // Each digit is appended separately so the box reacts as it does to typing.
        for (char digit : "135790".toCharArray()) {
            ((PayEditText) box[0]).append(String.valueOf(digit));
        }
        LCBTransferInOutResultActivityAip result = next(transferIn, LCBTransferInOutResultActivityAip.class);
        // The result screen gets status "P" and the order number as TLDD before anything is paid;
        // markPaid with that number is what puts the money in the holding.
        assertEquals("P", result.getIntent().getStringExtra("status"));

        // the transfer is paid like any order
        WalletServer.markPaid(result.getIntent().getStringExtra("TLDD"));
        return transferIn;
    }

    @Test
    public void anAccountOpenedWithTheBoundCardHoldsWhatIsTransferredInOncePaid() {
        LCBTransferInOutActivityAip transferIn = lcbHolding(WalletTestSession.newPhone(), "100");
        // the bound card's phone changes with the code texted to the new one
        transferIn.findViewById(R.id.btn_transfer_change_card).performClick();
        // The change-card button opens a dialog; its phone-change entry starts the phone-change
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_phone_layout).performClick();
        LCBChangeReverseBankPhoneActivityAip change = next(transferIn, LCBChangeReverseBankPhoneActivityAip.class);
        String newPhone = WalletTestSession.newPhone();
        ((TextView) change.findViewById(R.id.input_new_phone)).setText(newPhone);
        change.findViewById(R.id.get_sms_again).performClick();
        // The loading dialog closing marks the code request as answered, so the texted code can be
        // read.
        MainLooper.until(() -> change.getLoadingDialog() != null && !change.getLoadingDialog().isShowing());
        ((TextView) change.findViewById(R.id.input_sms_content)).setText(WalletServer.smsCode(newPhone));
        change.findViewById(R.id.change_bank_phone).performClick();
        // The result dialog is the latest one shown, and the change is done once it reports 变更成功.
        MainLooper.until(() -> WalletTestSession.textOf(ShadowDialog.getLatestDialog(), R.id.change_phone_result_msg).contains("变更成功"));

        // the holding shows what was paid in, beside the seven-day yields
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LCBFinanceInfoActivityAip.class)
                .putExtra("LCJG", "LCJG01").putExtra("LCSH", "LCSH01").putExtra("CPDM", "LCB0001");
        // The three extras name the product the holding screen loads; the 100 paid in shows as
        // 100.00 beside the 3.456% rate.
        LCBFinanceInfoActivityAip lcb = Robolectric.buildActivity(LCBFinanceInfoActivityAip.class, open).setup().get();
        MainLooper.until(() -> "100.00".equals(text(lcb, R.id.tv_total_fund)));
        assertEquals("3.456%", text(lcb, R.id.tv_qr));

        lcb.findViewById(R.id.tv_qr).performClick();
        // Clicking the rate opens the yields screen, whose rate button ends with the same 3.456%.
        XLBProductInfoActivityAip yields = next(lcb, XLBProductInfoActivityAip.class);
        assertTrue(text(yields, R.id.btn_qr).endsWith("3.456%"));
        LineChartView chart = yields.findViewById(R.id.lc_data_chart);
        long now = SystemClock.uptimeMillis();
        // A press and release at the chart's right edge, 10 pixels down, opens the chart's marker
        // window, found through inWindows.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth(), 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth(), 10, 0));
        TextView rate = (TextView) inWindows(yields, v -> v.getId() == R.id.tv_syl);
        assertEquals("3.456%", rate.getText().toString());
    }

    @Test
    public void theBankFundBoughtFromTheBoundCardIsHeldOncePaid() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);

        ActivityController<XLBHomeActivityAip> opened = Robolectric.buildActivity(XLBHomeActivityAip.class).setup();
        XLBHomeActivityAip home = opened.get();
        MainLooper.until(() -> text(home, R.id.tv_qr).endsWith("%")); // the product's rate, asked for after the assets
        // Once the rate has arrived the total has too, so 0.00 can be asserted at once.
        assertEquals("0.00", text(home, R.id.tv_total));
        home.findViewById(R.id.btn_in).performClick();
        XLBTransferInOutActivityAip in = next(home, XLBTransferInOutActivityAip.class);
        MainLooper.until(() -> text(in, R.id.tv_transfer_bankname).endsWith("(5679)"));

        ((TextView) in.findViewById(R.id.etv_transfer_inout_amount)).setText("50");
        in.findViewById(R.id.btn_trans).performClick();
        // 50 is under this product's 100 yuan minimum.
        press(dialogWith("投资金额过小，100元起购"), R.id.alert_ok_btn);

        ((TextView) in.findViewById(R.id.etv_transfer_inout_amount)).setText("100");
        in.findViewById(R.id.btn_trans).performClick();
        View[] grid = new View[1];
        MainLooper.until(() -> (grid[0] = inWindows(in, v -> v instanceof GridPasswordView)) != null);
        WalletTestSession.typePassword((GridPasswordView) grid[0], "135790");
        // After the password the transfer screen finishes, and WalletServer holds an order of
        // 10000 hundredths.
        MainLooper.until(in::isFinishing);
        JsonObject order = WalletServer.lastOrder(phone);
        assertEquals(10000, order.get("DDJE").getAsLong());
        assertEquals("unpaid until the card pays", "0", order.get("DDZT").getAsString());

        WalletServer.markPaid(order.get("DDBH").getAsString());
        // Pausing and resuming makes the home ask for its assets again, so the paid 100.00 shows
        // without rebuilding the screen.
        opened.pause().resume();
        MainLooper.until(() -> "100.00".equals(text(home, R.id.tv_total)));
    }

    @Test
    public void aFixedTermPurchasePaidFromTheHoldingIsListedInMyFinanceWithItsDetail() {
        String phone = WalletTestSession.newPhone();
        // 1100 yuan in the holding covers the 1000 yuan purchase below.
        lcbHolding(phone, "1100");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DJSProductDetailActivityAip.class).putExtra("CPMC", "定期30天")
                .putExtra("CPDM", "DJS0030").putExtra("CPLX", "02").putExtra("JGID", "LCJG01").putExtra("SHBH", "LCSH01");
        DJSProductDetailActivityAip product = Robolectric.buildActivity(DJSProductDetailActivityAip.class, open).setup().get();
        MainLooper.until(() -> "到期还本付息".contentEquals(((TextView) product.findViewById(R.id.tv_interest_date)).getText()));
        product.findViewById(R.id.btn_purchase).performClick();
        DJSProductConfirmActivityAip confirm = next(product, DJSProductConfirmActivityAip.class);
        // The confirm screen is ready once it shows what the holding can pay.
        MainLooper.until(() -> text(confirm, R.id.tv_confirm_bank_limit).startsWith("理财宝可用"));
        ((TextView) confirm.findViewById(R.id.etv_invest_amount)).setText("1000");
        confirm.findViewById(R.id.cb_agreement).performClick();
        confirm.findViewById(R.id.btn_confrim_purchase).performClick();
        // 1000 yuan is 100000; waiting on that amount skips over the transfer-in order lcbHolding
        // left as the latest one.
        MainLooper.until(() -> WalletServer.lastOrder(phone).get("DDJE").getAsLong() == 100000);
        WalletServer.markPaid(WalletServer.lastOrder(phone).get("DDBH").getAsString());

        XLBMyFinanceActivityAip mine = Robolectric.buildActivity(XLBMyFinanceActivityAip.class).setup().get();
        ListView assets = mine.findViewById(R.id.lv_my_finance);
        int[] row = {-1};
        MainLooper.until(() -> {
            for (int i = 0; i < assets.getAdapter().getCount(); i++) {
                // Each row of type "C" overwrites the index, so the last such row is clicked;
                // until one exists the wait keeps polling.
                row[0] = "C".equals(((PersonalAssetsVo) assets.getAdapter().getItem(i)).getLCBK()) ? i : row[0];
            }
            return row[0] >= 0;
        });
        // performItemClick with a null view still reaches the list's item listener with that
        // position.
        assets.performItemClick(null, row[0], row[0]);
        DJSTransListActivityAip purchases = next(mine, DJSTransListActivityAip.class);
        ListView current = purchases.findViewById(R.id.lv_cur_trans);
        // Exactly one current purchase, the one just paid.
        MainLooper.until(() -> current.getAdapter().getCount() == 1);
        current.performItemClick(null, 0, 0);
        DJSPurchaseResultDetailActivityAip detail = next(purchases, DJSPurchaseResultDetailActivityAip.class);
        MainLooper.until(() -> "1000.00".equals(text(detail, R.id.tv_invested_amount)));
        // The paid purchase is listed as current, so its detail carries the tag 投资中.
        assertEquals("投资中", text(detail, R.id.tv_purchase_tag));
    }

    /** A logged-in user with a bound card opens 福利通's transfer-in, which shows that card. */
    private static ActivityController<XLBTransferInOutActivityAip> fundTransferIn(String phone) {
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        // isTransferOut false opens the screen for transferring in; the controller is returned so
        // callers can pause and resume it.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), XLBTransferInOutActivityAip.class).putExtra("isTransferOut", false);
        ActivityController<XLBTransferInOutActivityAip> opened = Robolectric.buildActivity(XLBTransferInOutActivityAip.class, in).setup();
        MainLooper.until(() -> text(opened.get(), R.id.tv_transfer_bankname).endsWith("(5679)"));
        return opened;
    }

    @Test
    public void theBankFundMovesToANewCardWithTheTextedCode() {
        String phone = WalletTestSession.newPhone();
        ActivityController<XLBTransferInOutActivityAip> opened = fundTransferIn(phone);
        XLBTransferInOutActivityAip transfer = opened.get();
        transfer.findViewById(R.id.btn_trans_changcard).performClick();
        XLBChangeCardActivityAip change = next(transfer, XLBChangeCardActivityAip.class);
        ((TextView) change.findViewById(R.id.et_cardno)).setText(WalletTestSession.CARDS[2]);
        ((TextView) change.findViewById(R.id.et_phoneno)).setText(phone);
        // The new card is CARDS[2], and the logged-in phone receives the code for it.
        change.findViewById(R.id.btn_next_one).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the code is texted once the next step slid in
        MainLooper.until(() -> change.findViewById(R.id.btn_next_two).isEnabled());
        ((TextView) change.findViewById(R.id.et_sms_code)).setText(WalletServer.smsCode(phone));
        change.findViewById(R.id.btn_next_two).performClick();
        // The same one-second idle lets the step after the code slide in before ll_change_three is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainLooper.until(() -> change.findViewById(R.id.ll_change_three).isShown());
        // Resuming makes the transfer screen load the bound card again, now CARDS[2] ending 8903.
        opened.pause().resume();
        MainLooper.until(() -> text(transfer, R.id.tv_transfer_bankname).endsWith("(8903)"));
    }

    @Test
    public void theCardChangeScreenShowsTheBanksTheFundTakes() {
        XLBTransferInOutActivityAip transfer = fundTransferIn(WalletTestSession.newPhone()).get();
        transfer.findViewById(R.id.btn_trans_changcard).performClick();
        XLBChangeCardActivityAip change = next(transfer, XLBChangeCardActivityAip.class);
        change.findViewById(R.id.tv_support_bank).performClick();
        HLCSupportCardListActivity banks = next(change, HLCSupportCardListActivity.class);
        ListView rows = banks.findViewById(R.id.lv_hlc_support_card);
        // getChildCount counts laid-out rows, so the wait lasts until the list has drawn some.
        MainLooper.until(() -> rows.getChildCount() > 0);
        assertEquals("工商银行", text(rows.getChildAt(0), R.id.tv_support_bank_name));
        assertEquals("5万元", text(rows.getChildAt(0), R.id.tv_support_singlelimit));
        // The count comes from the adapter, which holds all five banks even if fewer rows are
        // drawn.
        assertEquals(5, rows.getAdapter().getCount());
    }

    @Test
    public void aRecycledRowOfAGroupWithNoProductsShowsNoneOfTheLastGroupsProducts() {
        // One group holding a 定期 child and one empty group, both built with 2, set up the
        // recycling case.
        FinanceProduct term = new FinanceProduct(2);
        term.getChildren().add(new FinanceProduct(2, new RequestParams("{\"LCBK\":\"C\",\"CPDM\":\"DJS0030\",\"CPMC\":\"定期30天\",\"CPZT\":\"1\"}")));
        FinanceListAdapter adapter = new FinanceListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(term, new FinanceProduct(2)));
        View row = adapter.getView(0, null, null);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_finance_detail)).getChildCount());
        // The first row is passed back as convertView; binding the empty group must clear the
        // children the earlier bind added.
        adapter.getView(1, row, null);
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.ll_finance_detail)).getChildCount());
    }
}
