/*
 * Two end-to-end tests take an order past payment. Each places an order through the buyer's Shop
 * helper, has the stub ShopServer mark it paid and shipped, opens its details screen and follows a
 * bottom button into the next screen. The first test checks the tracking screen it leads to. The
 * second confirms receipt through the API, fills in the review screen row by row and reads the
 * goods page from the server. The private rate helper plays the part of a finger on a rating bar.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.order.OrderDetailsActivity;
import com.fenvirex.android.uncommon.ui.order.OrderEvaluateActivity;
import com.fenvirex.android.uncommon.ui.order.OrderTrackingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The logistics of a shipped order and the evaluation of a received one. */
@RunWith(MainLooper.Runner.class)
public class TrackAndReviewTest {

    @Test
    public void trackAShippedOrder() {
        Shop me = Shop.buyer(true);
        me.address();
        String orderNo = me.order("[" + Shop.product(1, 101, 1) + "," + Shop.product(2, 201, 2) + "]");
        ShopServer.markPaid(orderNo);
        ShopServer.ship(orderNo);
        OrderDetailsActivity details = OrdersTest.details(me, orderNo);
        // The bottom bar for a shipped order appears only after the details load, so the click
        // waits for it.
        MainLooper.until(() -> details.findViewById(R.id.layout_bottom_wait_shouhuo).getVisibility() == View.VISIBLE);
        click(details, R.id.btn_wait_shouhuo_chakan);
        OrderTrackingActivity tracking = Shop.follow(details, OrderTrackingActivity.class);
        // The two order lines pass 1 and 2 as their last argument, so the tracking screen is
        // expected to get their total, "3", as its num extra.
        assertEquals("3", tracking.getIntent().getStringExtra("num"));
        RecyclerView traces = tracking.findViewById(R.id.recyclerView);
        // Row 0 of the trace list, which must hold at least one entry, and that entry must show a
        // non-empty message.
        View latest = Shop.row(traces, 1, 0);
        assertTrue(Shop.text(tracking.getWindow().getDecorView(), R.id.textView2).startsWith("快递单号: "));
        assertTrue(!Shop.text(latest, R.id.tv_msg).isEmpty());
    }

    @Test
    public void rateAndReviewAReceivedOrder() throws Exception {
        Shop me = Shop.buyer(true);
        me.address();
        String orderNo = me.order("[" + Shop.product(4, 401, 1) + "," + Shop.product(7, 701, 1) + "]");
        ShopServer.markPaid(orderNo);
        ShopServer.ship(orderNo);
        // Receipt is confirmed through the API with the order's id, not its number, so that the
        // details screen then offers the review button.
        me.api("confirm_order", "order_id", OrdersTest.order(me, orderNo).get("id").getAsString());
        OrderDetailsActivity details = OrdersTest.details(me, orderNo);
        MainLooper.until(() -> details.findViewById(R.id.layout_bottom_unPingJia).getVisibility() == View.VISIBLE);
        click(details, R.id.btn_un_pingjia);
        OrderEvaluateActivity review = Shop.follow(details, OrderEvaluateActivity.class);
        RecyclerView goods = review.findViewById(R.id.recyclerView);

        View first = Shop.row(goods, 2, 0);
        ((EditText) first.findViewById(R.id.et_msg)).setText("宝宝很爱喝");
        rate(first.findViewById(R.id.ratingBar), 5);
        click(review, R.id.btn_submit);
        // Only the first row has stars, so the submit is refused with a toast asking for a star
        // rating.
        Shop.toast("请选择星级");

        rate(Shop.row(goods, 2, 1).findViewById(R.id.ratingBar), 4);
        click(review, R.id.btn_submit);
        // Once both rows are rated the submit goes through, and the test waits until the order's
        // status on the server reads 5.
        MainLooper.until(() -> OrdersTest.order(me, orderNo).get("order_status").getAsInt() == 5);
        // the goods page shows the review
        try (java.io.InputStream page = new java.net.URL(HttpClient.getGoodsDetailUrl("4")).openStream()) {
            String html = new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html.contains("★★★★★") && html.contains("宝宝很爱喝"));
        }
    }

    /** Taps the rating bar on this star (1 to 5), right of the star's middle, which gives the whole star. */
    private static void rate(View bar, int stars) {
        float dp = bar.getResources().getDisplayMetrics().density;
        // The formula takes stars to be 26dp apart, so 15dp in lands just right of a star's
        // middle. For 5 stars, x is 4 × 26 + 15 = 119dp, or 119 pixels at density 1. A height of
        // 5dp keeps the touch inside the bar.
        float x = (stars - 1) * 26 * dp + 15 * dp;
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, with its down time and event time the same.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5 * dp, 0));
    }
}
