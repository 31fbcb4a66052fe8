/*
 * Drives the WeChat pay entry screen with pay results built through the WeChat SDK and checks
 * where each result leads. fromWeChat packs a PayResp carrying the given error code into the
 * intent the SDK's own sender starts, so WXPayEntryActivity gets what it would get from WeChat.
 * The first test sets up an order and AppData.payPrice before any result arrives, and calls
 * ShopServer.markPaid before the success result, because the success screen and the order status
 * are read afterwards. The second test opens the success screen directly with a price and
 * AppData.setWhere(""), waits for the promote dialog, then presses back.
 */
package com.fenvirex.android.uncommon.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.order.PaySuccessActivity;
import com.fenvirex.android.uncommon.ui.order.dialog.ShowPayFinishSuccessPromoteDialog;
import com.fenvirex.android.uncommon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat's pay result for an order that the billing stand-in marked paid: the success screen. */
@RunWith(MainLooper.Runner.class)
public class PaySuccessTest {

    /** The intent WeChat sends back to the app's pay entry, made by the WeChat SDK's own sender. */
    private static Intent fromWeChat(int errCode) {
        // Only errCode is set; the tests pass -2 for a cancelled payment and 0 for a successful
        // one.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // send starts the activity through the application, so the intent is read back from
        // Robolectric's queue of started activities.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // WeChat marks what it sends with this token, which the SDK's handleIntent checks
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().putExtra("wx_token_key", args.token);
    }

    @Test
    public void paidOrderShowsTheSuccessScreenAndACancelledPayDoesNot() {
        Shop me = Shop.buyer(true);
        me.address();
        String orderNo = me.order(5, 501, 2);
        // The price comes from the server's copy of the order, so the success screen's extra and
        // text can be compared against it below.
        AppData.payPrice = OrdersTest.order(me, orderNo).get("total_price").getAsString();

        // With errCode -2 the entry must show the cancel toast and start no further screen.
        WXPayEntryActivity cancelled = Shop.start(WXPayEntryActivity.class, fromWeChat(-2));
        Shop.toast("付款取消");
        assertEquals(null, shadowOf(cancelled).getNextStartedActivity());

        // The order is marked paid before the successful result arrives, so the status read
        // afterwards is 2.
        ShopServer.markPaid(orderNo);
        WXPayEntryActivity entry = Shop.start(WXPayEntryActivity.class, fromWeChat(0));
        PaySuccessActivity success = Shop.follow(entry, PaySuccessActivity.class);
        // The entry hands AppData.payPrice to the success screen as its "price" extra, and the
        // money text must contain it.
        assertEquals(AppData.payPrice, success.getIntent().getStringExtra("price"));
        assertEquals(2, OrdersTest.order(me, orderNo).get("order_status").getAsInt());
        assertEquals(true, Shop.text(success.getWindow().getDecorView(), R.id.tv_pay_money).contains(AppData.payPrice));
    }

    @Test
    public void backWithNoPaymentStartKnownClosesTheSuccessScreen() {
        ShopServer.start();
        AppData.setWhere("");
        PaySuccessActivity success = Shop.start(PaySuccessActivity.class, new Intent().putExtra("price", "10.00").putExtra("type", "2"));
        // the promote pop-up shows once the promote request has answered
        MainLooper.until(() -> ShadowDialog.getLatestDialog() instanceof ShowPayFinishSuccessPromoteDialog);
        // The back button is pressed only after the dialog is up, so the close is checked with the
        // promote reply already handled.
        Shop.click(success, R.id.img_top_left);
        assertEquals(true, success.isFinishing());
    }
}
