/*
 * Tests for the order list and the order details, checked both on screen and against the server.
 * Each test logs in a buyer, adds an address, places orders through Shop, and may move them on the
 * server with ShopServer.markPaid and ship or with a direct API call. The screens are opened with
 * the ids and statuses the server reports. Every outcome is read back from the server's
 * order_list, so screen and server must agree.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.order.OrderActivity;
import com.fenvirex.android.uncommon.ui.order.OrderDetailsActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The order lists by status and the order details: cancel with a reason, confirm receipt, delete. */
@RunWith(MainLooper.Runner.class)
public class OrdersTest {

    /**
     * Returns page 1 of the buyer's orders with the given status; "" is used for all orders.
     */
    static JsonArray orders(Shop me, String status) {
        return me.api("order_list", "order_status", status, "page", "1").getAsJsonObject().getAsJsonArray("data");
    }

    /**
     * Scans the unfiltered first page for the order number and throws an AssertionError if it is
     * absent.
     */
    static JsonObject order(Shop me, String orderNo) {
        for (Object o : orders(me, "")) {
            if (((JsonObject) o).get("order_no").getAsString().equals(orderNo)) {
                return (JsonObject) o;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** The details of an order as its row in the list opens them. */
    static OrderDetailsActivity details(Shop me, String orderNo) {
        // The id and status come from the server's row, so the details screen opens in the state
        // the server holds.
        JsonObject o = order(me, orderNo);
        return Shop.start(OrderDetailsActivity.class, new Intent().putExtra("id", o.get("id").getAsString())
                .putExtra("order_type", "1").putExtra("orderStatus", o.get("order_status").getAsInt()));
    }

    @Test
    public void cancelAnUnpaidOrderWithAReason() {
        Shop me = Shop.buyer(true);
        me.address();
        String first = me.order(3, 301, 1);
        String second = me.order(6, 601, 2);
        // Position 1 selects the list tab that shows both new orders; the row checked below shows
        // the later one.
        OrderActivity screen = Shop.start(OrderActivity.class, new Intent().putExtra("position", 1));
        RecyclerView list = Shop.shown(screen, R.id.recyclerView);
        View row = Shop.row(list, 2, 0);
        assertEquals("订单编号：" + second, Shop.text(row, R.id.tv_order_num));

        click(row.findViewById(R.id.tv_cancel_order));
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Confirming before any reason is ticked is refused with a toast and closes nothing.
        click(reasons.findViewById(R.id.tv_sure));
        Shop.toast("请选择原因");
        click(Shop.row(reasons.findViewById(R.id.recyclerView), 2, 1).findViewById(R.id.checkBox));
        click(reasons.findViewById(R.id.tv_sure));
        Shop.toast("提交成功");
        // The list refreshes to the single remaining order.
        MainLooper.until(() -> Shop.items(list).size() == 1);
        assertEquals(first, order(me, first).get("order_no").getAsString());
        assertEquals(-1, order(me, second).get("order_status").getAsInt());
    }

    @Test
    public void payAnUnpaidOrderFromItsDetailsAtItsTotal() {
        Shop me = Shop.buyer(true);
        me.address();
        String orderNo = me.order(2, 201, 2);
        OrderDetailsActivity details = details(me, orderNo);
        // The wait-to-pay bar shows only once the details have loaded with an unpaid status.
        MainLooper.until(() -> details.findViewById(R.id.layout_bottom_wait_pay).getVisibility() == View.VISIBLE);
        click(details, R.id.btn_wait_pay_submit);
        PayActivity pay = Shop.follow(details, PayActivity.class);
        // The pay screen must show exactly the server's total_price string, with no rounding or
        // reformatting.
        assertEquals(order(me, orderNo).get("total_price").getAsString(), Shop.text(pay.getWindow().getDecorView(), R.id.tv_money));
    }

    @Test
    public void closingTheDetailsOfAnUnpaidOrderStopsItsCountdown() {
        Shop me = Shop.buyer(true);
        me.address();
        String id = order(me, me.order(2, 201, 1)).get("id").getAsString();
        // Built through Robolectric directly, rather than Shop.start, so that the controller can
        // pause, stop and destroy the screen.
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("id", id).putExtra("order_type", "1").putExtra("orderStatus", 1)).setup();
        TextView left = screen.get().findViewById(R.id.tv_surplus_time);
        // The label ends with this text only once the countdown has started.
        MainLooper.until(() -> left.getText().toString().endsWith("自动关闭"));
        screen.pause().stop().destroy();
        // After destroy, the label is cleared and the looper clock is advanced two minutes. A
        // countdown still ticking would write into the label again.
        left.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("", left.getText().toString());
    }

    @Test
    public void confirmReceiptThenDeleteAClosedOrder() {
        Shop me = Shop.buyer(true);
        me.address();
        String paid = me.order(5, 501, 1);
        String closed = me.order(7, 701, 1);
        // One order is paid and shipped on the server; the other is cancelled with a reason
        // through the API, so its details open on the closed bar.
        ShopServer.markPaid(paid);
        ShopServer.ship(paid);
        me.api("cancel_order", "order_id", order(me, closed).get("id").getAsString(), "cancel_reason", "不想要了");

        OrderDetailsActivity shipped = details(me, paid);
        MainLooper.until(() -> shipped.findViewById(R.id.layout_bottom_wait_shouhuo).getVisibility() == View.VISIBLE);
        assertEquals(paid, Shop.text(shipped.getWindow().getDecorView(), R.id.tv_order_num));
        // Confirming receipt shows a toast, finishes the screen and sets the server status to 4.
        click(shipped, R.id.btn_wait_shouhuo_queren);
        Shop.toast("收货成功");
        assertTrue(shipped.isFinishing());
        assertEquals(4, order(me, paid).get("order_status").getAsInt());

        OrderDetailsActivity gone = details(me, closed);
        MainLooper.until(() -> gone.findViewById(R.id.layout_bottom_close).getVisibility() == View.VISIBLE);
        // Deleting the closed order leaves only the received order in the unfiltered list.
        click(gone, R.id.btn_close_del);
        Shop.toast("删除成功");
        assertEquals(1, orders(me, "").size());
    }
}
