/*
 * Walks returns of shipped orders through the UI and checks the refund records ShopServer keeps
 * for them. shipped builds a two-product order and takes it through markPaid and ship. refunds
 * reads the user's orders list of type "6", and refundOf picks one order's refund out of it. The
 * first test goes from order details through goods selection and the apply form, then to the
 * progress screen to withdraw. The second files two returns through the API, has ShopServer pass
 * one and refuse the other, then fills the passed one's logistics and reads the refusal screen.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.order.CheckProgressActivity;
import com.fenvirex.android.uncommon.ui.order.FillLogisticsInfoActivity;
import com.fenvirex.android.uncommon.ui.order.OrderActivity;
import com.fenvirex.android.uncommon.ui.order.OrderDetailsActivity;
import com.fenvirex.android.uncommon.ui.order.OrderRefundActivity;
import com.fenvirex.android.uncommon.ui.order.RebackMoneyActivity;
import com.fenvirex.android.uncommon.ui.order.SelectRefundGoodsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Returns: choose the goods, a reason and a photo, submit, see the progress, withdraw; after review, the return's logistics and the refusal. */
@RunWith(MainLooper.Runner.class)
public class RefundTest {

    /** A paid and shipped order of two products. */
    private static String shipped(Shop me) {
        me.address();
        // The order body is a JSON array built from two Shop.product entries; the return below
        // picks one of the two rows.
        String orderNo = me.order("[" + Shop.product(3, 301, 1) + "," + Shop.product(6, 601, 1) + "]");
        ShopServer.markPaid(orderNo);
        ShopServer.ship(orderNo);
        return orderNo;
    }

    private static JsonArray refunds(Shop me) {
        // The size checks and refundOf in this class all count returns through this list.
        return OrdersTest.orders(me, "6");
    }

    @Test
    public void applyForAReturnSeeItsProgressAndWithdrawIt() throws Exception {
        Shop me = Shop.buyer(true);
        String orderNo = shipped(me);
        OrderDetailsActivity details = OrdersTest.details(me, orderNo);
        // The return button is in a bottom bar that shows only once the details have loaded, so
        // the click waits for it.
        MainLooper.until(() -> details.findViewById(R.id.layout_bottom_wait_shouhuo).getVisibility() == View.VISIBLE);
        click(details, R.id.btn_wait_shouhuo_tuihuo);
        // The return button asks for confirmation in a dialog first; only its OK opens the goods
        // selection.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_ok));

        SelectRefundGoodsActivity choose = Shop.follow(details, SelectRefundGoodsActivity.class);
        // Pressing next with no goods chosen must only toast and stay on this screen.
        click(choose, R.id.tv_next);
        Shop.toast("请选择退货商品");
        click(Shop.row(choose.findViewById(R.id.recyclerView), 2, 1));
        click(choose, R.id.tv_next);

        OrderRefundActivity apply = Shop.follow(choose, OrderRefundActivity.class);
        // line is the first row of the apply form; the reason, message and photo are all filled
        // inside it.
        View line = Shop.row(apply.findViewById(R.id.recyclerView), 1, 0);
        assertEquals("每日坚果礼盒 750g", Shop.text(line, R.id.tv_title));
        click(apply, R.id.btn_submit);
        Shop.toast("请选择原因");
        // the reasons come from the stand-in when the screen opens; until then a tap on the reason row fails
        MainLooper.until(() -> {
            try {
                return line.findViewById(R.id.reason_layout).performClick();
            } catch (NullPointerException reasonsNotHereYet) {
                // A tap that throws before the reasons arrive counts as not yet, and the wait
                // tries again.
                return false;
            }
        });
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Ticking a reason and confirming is what lets the later submit pass the reason check that
        // failed above.
        click(Shop.row(reasons.findViewById(R.id.recyclerView), 1, 0).findViewById(R.id.checkBox));
        click(reasons.findViewById(R.id.tv_sure));
        ((EditText) line.findViewById(R.id.et_msg)).setText("包装破损");
        GridView photos = line.findViewById(R.id.gridView);
        // Tapping the first grid cell starts the image picker for a result; the test answers that
        // request with a local file's Uri.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("broken", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(apply, R.id.btn_submit);
        // The submit is asynchronous: the test waits until the server lists the refund, then until
        // the form closes, and the form's last start must be the order list.
        MainLooper.until(() -> refunds(me).size() == 1);
        MainLooper.until(apply::isFinishing);
        assertEquals(OrderActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        JsonObject refund = refunds(me).get(0).getAsJsonObject();
        // A new refund has status "1", and the message and uploaded photo are stored on its goods
        // line.
        assertEquals("1", refund.get("refund_status").getAsString());
        JsonObject goods = refund.getAsJsonArray("detail").get(0).getAsJsonObject();
        assertEquals("包装破损", goods.get("refund_desc").getAsString());
        assertFalse(goods.get("refund_imgs").getAsString().isEmpty());

        // The progress screen takes the refund's id under order_id; waiting on the order number
        // makes sure its data is in before withdrawing.
        CheckProgressActivity progress = Shop.start(CheckProgressActivity.class, new Intent().putExtra("order_id", refund.get("id").getAsString()));
        MainLooper.until(() -> orderNo.equals(Shop.text(progress.getWindow().getDecorView(), R.id.tv_order_no)));
        click(progress, R.id.tv_reback_apply);
        Shop.toast("撤销申请成功");
        // Withdrawing removes the refund from the list, so the count goes back to 0.
        assertEquals(0, refunds(me).size());
    }

    @Test
    public void returnPassedGetsItsLogisticsAndARefusalShowsItsReason() {
        Shop me = Shop.buyer(true);
        String passed = shipped(me);
        // a 满299减20 order: the refund is what was paid, less than its goods' prices
        String refused = me.order("[" + Shop.product(6, 601, 3) + "]", "1");
        ShopServer.markPaid(refused);
        ShopServer.ship(refused);
        // Both returns are filed through the refund_product API for the first product line of each
        // order, rather than through the screens the first test covers.
        for (String orderNo : new String[]{passed, refused}) {
            JsonObject order = OrdersTest.order(me, orderNo);
            String lineId = order.getAsJsonArray("products").get(0).getAsJsonObject().get("id").getAsString();
            me.api("refund_product", "order_no", orderNo, "refund_info",
                    "[{\"id\":\"" + lineId + "\",\"refund_reson\":\"不想要了\",\"refund_desc\":\"\",\"refund_imgs\":\"\"}]");
        }
        // refundOf throws if either refund is missing, which would stop the test here.
        String passedId = refundOf(me, passed).get("id").getAsString();
        String refusedId = refundOf(me, refused).get("id").getAsString();
        // ShopServer reviews one return as passed and the other as refused, giving the two states
        // checked below.
        ShopServer.reviewRefund(passedId, true);
        ShopServer.reviewRefund(refusedId, false);

        // the after-sales list shows the passed return; its details ask for the return's logistics
        OrderActivity afterSales = Shop.start(OrderActivity.class, new Intent().putExtra("position", 4));
        RecyclerView rows = Shop.shown(afterSales, R.id.recyclerView);
        View row = Shop.row(rows, 2, 0);
        // Both returns are listed and their order in the list is not fixed, so the row whose order
        // number ends with the passed order is picked.
        if (!Shop.text(row, R.id.tv_order_num).endsWith(passed)) {
            row = Shop.row(rows, 2, 1);
        }
        assertEquals("退货审核通过", Shop.text(row, R.id.tv_state_black));
        click(row);
        OrderDetailsActivity passedDetails = Shop.follow(afterSales, OrderDetailsActivity.class);
        MainLooper.until(() -> passedDetails.findViewById(R.id.layout_bottom_tuiHuo_shenhe_pass).getVisibility() == View.VISIBLE);
        click(passedDetails, R.id.btn_tuihuo_add_msg);
        FillLogisticsInfoActivity logistics = Shop.follow(passedDetails, FillLogisticsInfoActivity.class);
        // Until the address is shown the form has not loaded; the first submit after that must
        // toast because no company has been picked yet.
        MainLooper.until(() -> !Shop.text(logistics.getWindow().getDecorView(), R.id.tv_address).isEmpty());
        MainLooper.untilAnswered(); // the companies come by a request of their own, beside the return address
        click(logistics, R.id.btn_submit);
        Shop.toast("请选择");
        click(logistics, R.id.tv_company);
        Dialog companies = ShadowDialog.getLatestDialog();
        // Confirming the company picker with its first choice fills the company field.
        click(Shop.withText(companies.getWindow().getDecorView(), "确定"));
        ((EditText) logistics.findViewById(R.id.et_num)).setText("SF1234567890");
        ((EditText) logistics.findViewById(R.id.et_name)).setText("张三");
        ((EditText) logistics.findViewById(R.id.et_tel)).setText(me.user.phone);
        click(logistics, R.id.btn_submit);
        MainLooper.until(logistics::isFinishing);
        // with the goods on their way back the refund is under review (3 in the list)
        assertEquals("3", refundOf(me, passed).get("refund_status").getAsString());

        // The refused return's details are opened directly by refund id instead of from the list.
        OrderDetailsActivity details = Shop.start(OrderDetailsActivity.class, new Intent().putExtra("id", refusedId)
                .putExtra("order_type", "2").putExtra("orderStatus", 3));
        MainLooper.until(() -> details.findViewById(R.id.layout_bottom_tuiHuo_shenhe_unPass).getVisibility() == View.VISIBLE);
        click(details, R.id.btn_tuihuo_unpass);
        RebackMoneyActivity result = Shop.follow(details, RebackMoneyActivity.class);
        assertEquals("退货审核拒绝", Shop.text(result.getWindow().getDecorView(), R.id.tv_reback_state));
        // The state text is checked at once, while the refusal reason arrives by request, hence
        // the wait.
        MainLooper.until(() -> "审核未通过".equals(Shop.text(result.getWindow().getDecorView(), R.id.tv_reason)));
        assertEquals("¥367.00", Shop.text(result.getWindow().getDecorView(), R.id.tv_reback_money));
    }

    /**
     * A plain scan by order number; it throws AssertionError rather than returning null, so a
     * missing refund fails where it is looked up.
     */
    private static JsonObject refundOf(Shop me, String orderNo) {
        for (Object o : refunds(me)) {
            if (((JsonObject) o).get("order_no").getAsString().equals(orderNo)) {
                return (JsonObject) o;
            }
        }
        throw new AssertionError("no refund of " + orderNo);
    }
}
