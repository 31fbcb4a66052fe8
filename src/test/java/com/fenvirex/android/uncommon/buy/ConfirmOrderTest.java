/*
 * Walks the confirm-order screen from "buy now" through to the pay screen against ShopServer. A
 * first screen without an address must refuse to submit. After an address is added, a fresh screen
 * picks the address up, applies a discount and submits. The started pay intent is then checked
 * against the server's unpaid order list.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.order.ConfirmOrderActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Confirm order (address, discount, submit) and the pay screen it opens (WeChat pay request, the order still unpaid). */
@RunWith(MainLooper.Runner.class)
public class ConfirmOrderTest {

    /** The confirm screen as the goods page opens it for "buy now". */
    private static ConfirmOrderActivity confirm(String products) {
        // Type "2" is the "buy now" entry. The cart opens the same screen with "1".
        return Shop.start(ConfirmOrderActivity.class, new Intent().putExtra("productJson", products).putExtra("type", "2"));
    }

    private static void submit(ConfirmOrderActivity screen) {
        // The submit click must show a dialog at once, whose btn_confirm completes the submission.
        // Without that dialog, getLatestDialog returns null.
        click(screen, R.id.btn_submit);
        Dialog customs = ShadowDialog.getLatestDialog();
        click(customs.findViewById(R.id.btn_confirm));
    }

    @Test
    public void noAddressThenAddressDiscountSubmitAndPay() {
        Shop me = Shop.buyer(true);
        // One product entry: goods 1, product 101, quantity 2, with an empty "id".
        String products = "[{\"goods_id\":\"1\",\"id\":\"\",\"num\":2,\"product_id\":\"101\"}]";
        ConfirmOrderActivity first = confirm(products);
        // Submits only after the payable price is shown, so the screen has finished loading before
        // the address check runs.
        MainLooper.until(() -> !Shop.text(first.getWindow().getDecorView(), R.id.tv_yingfu_price).isEmpty());
        submit(first);
        Shop.toast("请选择收货地址");
        assertNull(shadowOf(first).getNextStartedActivity());

        me.address();
        // A new screen is opened because the first one loaded before the address existed.
        ConfirmOrderActivity screen = confirm(products);
        MainLooper.until(() -> "张三".equals(Shop.text(screen.getWindow().getDecorView(), R.id.tv_name)));
        click(screen, R.id.rl_manjian);
        Dialog discounts = ShadowDialog.getLatestDialog();
        // Ticks the first discount row. The summary must then read "-20".
        click(Shop.row(discounts.findViewById(R.id.recyclerView), 2, 0).findViewById(R.id.checkBox));
        click(discounts.findViewById(R.id.tv_sure));
        assertEquals("-20", Shop.text(screen.getWindow().getDecorView(), R.id.tv_manjian));

        submit(screen);
        MainLooper.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(screen).getNextStartedActivity();
        String orderNo = toPay.getStringExtra("order_no");
        // The newest order in status "1", page 1, must be the one the pay intent names, with the
        // same price.
        JsonObject order = me.api("order_list", "order_status", "1", "page", "1").getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(orderNo, order.get("order_no").getAsString());
        assertEquals(toPay.getStringExtra("price"), order.get("total_price").getAsString());

        // the WeChat pay request goes out through the WeChat SDK; no WeChat app is here, so the order stays unpaid
        AppData.setWhere("1");
        PayActivity pay = Shop.start(PayActivity.class, toPay);
        assertEquals(toPay.getStringExtra("price"), Shop.text(pay.getWindow().getDecorView(), R.id.tv_money));
        click(pay, R.id.rl_weiXin);
        // The wait ends once the click has recorded the price in AppData.payPrice. The order list
        // still holds just one order, and the pay screen stays open.
        MainLooper.until(() -> toPay.getStringExtra("price").equals(AppData.payPrice));
        assertEquals(1, me.api("order_list", "order_status", "1", "page", "1").getAsJsonObject().getAsJsonArray("data").size());
        assertFalse(pay.isFinishing());
    }
}
