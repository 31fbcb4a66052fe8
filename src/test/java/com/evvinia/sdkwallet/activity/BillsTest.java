/*
 * Robolectric tests of the bill screens. Each test starts the SDK and logs in a new phone, makes
 * orders through WalletApi's order call, and pays some of them in the WalletServer stub. It then
 * reads the month list, one order's detail and the hand-off to the pay screen. createOrder turns
 * the asynchronous call into a blocking one by waiting for its callback. Amounts go in as fen and
 * come out as yuan text, and the month's income and expense count only the paid orders.
 */
package com.evvinia.sdkwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My bills: the month's totals and orders from the orders the user made, one order's detail, its pay button. */
@RunWith(MainLooper.Runner.class)
public class BillsTest {

    @Before
    public void startWallet() {
        // The SDK is initialized with the test application before each test, ahead of any
        // WalletApi call.
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** Creates an order through the wallet's own order call and returns its number. */
    private static String createOrder(String type, long fen, String business, String kind, String phone) {
        // A one-element array carries the answer out of the anonymous callback, which can only
        // capture effectively final locals; null means no answer yet.
        String[] orderNo = new String[1];
        // The arguments become the call's DDLX, DDJE (in fen), YWLX, YWZL and CZSJ parameters; the
        // recharge passes an empty CZSJ.
        RequestParams params = new RequestParams().put("DDLX", type).put("DDJE", fen).put("YWLX", business)
                .put("YWZL", kind).put("CZSJ", phone);
        WalletApi.invoke1006_0001_10(RuntimeEnvironment.getApplication(), params, new ActionResponseHandler(new ActionCallback() {
            @Override
            public void onActionCompleted(RequestParams data, String tag) {
                // A successful answer carries the new order number in DDBH.
                orderNo[0] = data.getString("DDBH");
            }

            @Override
            public void onActionFailed(RequestParams data, String tag) {
                // A failure stores an empty string, so the wait still ends and the caller gets ""
                // instead of an order number.
                orderNo[0] = "";
            }

            @Override
            public void onStartReq() {
            }

            @Override
            public void onFinishReq() {
            }
        }, "createOrder"));
        // Blocks until one of the two callbacks has stored a value.
        MainLooper.until(() -> orderNo[0] != null);
        return orderNo[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthListsTheOrdersAndAnUnpaidTopUpOpensThePayScreen() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        // The two orders are a paid 10000 fen recharge and an unpaid 2990 fen top-up. The month
        // shows income 100.00 and expense 0.00, so the unpaid top-up adds to no total while it is
        // still listed as -29.90.
        String recharge = createOrder("1", 10000, "10", "1001", "");
        String topUp = createOrder("2", 2990, "01", "0103", phone);
        WalletServer.markPaid(recharge);

        BillCountActivityAip bills = Robolectric.buildActivity(BillCountActivityAip.class).setup().get();
        ExpandableListView list = bills.findViewById(R.id.elv_order_list);
        // Both orders fall in one month group, which the screen expands by itself.
        MainLooper.until(() -> list.getExpandableListAdapter().getGroupCount() == 1 && list.isGroupExpanded(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        View month = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("收入 100.00", text(month, R.id.tv_bill_income));
        assertEquals("支出 0.00", text(month, R.id.tv_bill_expense));
        // Child 0 is the top-up, the newer of the two orders.
        View newest = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("话费充值", text(newest, R.id.tv_bill_name));
        assertEquals("-29.90", text(newest, R.id.tv_bill_money));

        // Flat position 0 is the group header, so position 1 is the first child, the top-up.
        // Clicking it starts that order's detail.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(bills).getNextStartedActivity();
        assertEquals(topUp, open.getStringExtra("orderNo"));
        TradingParticularsDetailActivityAip detail = Robolectric.buildActivity(TradingParticularsDetailActivityAip.class, open)
                .setup().get();
        // The detail's texts are read through the window's decor view. The checks on phone and
        // amount follow only after the unpaid state 待支付 has loaded.
        MainLooper.until(() -> "待支付".equals(text(detail.getWindow().getDecorView(), R.id.tv_general_state)));
        assertEquals(phone, text(detail.getWindow().getDecorView(), R.id.tv_recharge_phone));
        assertEquals("-29.90", text(detail.getWindow().getDecorView(), R.id.tv_final_payment_account));

        // The pay button hands the order number and its 2990 fen on to the combination pay screen.
        detail.findViewById(R.id.btn_to_pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(CombinationPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(topUp, pay.getStringExtra("orderNo"));
        assertEquals(2990L, pay.getLongExtra("payAmount", 0));
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyBill() {
        WalletTestSession.login(WalletTestSession.newPhone());
        BillCountActivityAip bills = Robolectric.buildActivity(BillCountActivityAip.class).setup().get();
        // With no orders, the empty view shows and the list is gone.
        MainLooper.until(() -> bills.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);
        assertTrue(bills.findViewById(R.id.elv_order_list).getVisibility() == View.GONE);
    }
}
