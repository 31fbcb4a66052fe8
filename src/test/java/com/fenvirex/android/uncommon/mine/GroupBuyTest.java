/*
 * Tests for the group-buy screens. The first test has a second user order goods 5 in group buy 1,
 * which the stub server marks paid, so the ongoing page has a group with at least one member. The
 * viewing user then opens the goods from that group and sets a reminder on a coming one. The
 * second test places the user's own unpaid group order, then from My Groups opens payment and
 * cancels the order through the reason dialog.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.group_booking.GroupBookingActivity;
import com.fenvirex.android.uncommon.ui.group_booking.MyGroupActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(MainLooper.Runner.class)
public class GroupBuyTest {

    @Test
    public void ongoingGroupBuyOpensItsGoodsAndAComingOneTakesAReminder() {
        Shopper joiner = Shopper.register(null);
        // The extra pairs tie the order to group buy 1, and markPaid makes the joiner count as a
        // member.
        ShopServer.markPaid(joiner.order("[{\"goods_id\":5,\"product_id\":501,\"num\":1}]", "group_buy_id", "1", "group_buy_flag", "1"));
        Shopper.register(null).login();
        GroupBookingActivity groups = Screens.start(GroupBookingActivity.class, new Intent());
        ViewPager pages = groups.findViewById(R.id.group_vp);
        // The pager's children are taken in order: child 0 is the ongoing page and child 1 the
        // coming one.
        RecyclerView ongoing = pages.getChildAt(0).findViewById(R.id.booking_rv);
        assertEquals("超薄透气纸尿裤 M码", Screens.rowText(ongoing, 1, 0, R.id.goods_name_tv));
        assertEquals("2人团", Screens.rowText(ongoing, 1, 0, R.id.group_scale_tv));
        RecyclerView heads = Screens.row(ongoing, 1, 0).findViewById(R.id.people_head_rv);
        // The check asks for at least one head, the joiner's, not for an exact count.
        assertTrue(Screens.items(heads).size() >= 1);
        click(Screens.row(ongoing, 1, 0));
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // only once.
        Intent goods = shadowOf(groups).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("group", goods.getStringExtra("type"));
        assertEquals("5", goods.getStringExtra("goodId"));

        RecyclerView coming = pages.getChildAt(1).findViewById(R.id.booking_rv);
        assertEquals("每日坚果礼盒 750g", Screens.rowText(coming, 1, 0, R.id.goods_name_tv));
        click(Screens.row(coming, 1, 0).findViewById(R.id.tv_remind));
        // The reminder's label changes after a delay, so the row is read again until it does.
        MainLooper.until(() -> "已设置提醒".equals(Screens.rowText(coming, 1, 0, R.id.tv_remind)));
    }

    @Test
    public void myGroupOrderToPayOrCancelWithAReason() {
        Shopper me = Shopper.register(null).login();
        String order = me.order("[{\"goods_id\":5,\"product_id\":501,\"num\":1}]", "group_buy_id", "1", "group_buy_flag", "1");
        MyGroupActivity mine = Screens.start(MyGroupActivity.class, new Intent());
        RecyclerView all = ((ViewPager) mine.findViewById(R.id.my_group_vp)).getChildAt(0).findViewById(R.id.my_group_rv);
        assertEquals("订单号：" + order, Screens.rowText(all, 1, 0, R.id.order_number_tv));
        assertEquals("等待付款", Screens.rowText(all, 1, 0, R.id.order_status_tv));

        click(Screens.row(all, 1, 0).findViewById(R.id.pay_bt));
        // Paying only starts PayActivity with the order number. The order stays unpaid, so it can
        // still be cancelled below.
        Intent pay = shadowOf(mine).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getStringExtra("order_no"));

        click(Screens.row(all, 1, 0).findViewById(R.id.cancel_tv));
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        click(reasons.findViewById(R.id.tv_sure));
        // Submitting with no reason ticked is refused.
        Screens.toast("请选择原因");
        RecyclerView list = reasons.findViewById(R.id.recyclerView);
        click(Screens.row(list, 1, 0).findViewById(R.id.checkBox));
        click(reasons.findViewById(R.id.tv_sure));
        Screens.toast("提交成功");
        // After a reason is ticked and submitted, the list reloads and the row reads as closed.
        MainLooper.until(() -> "交易关闭".equals(Screens.rowText(all, 1, 0, R.id.order_status_tv)));
    }
}
