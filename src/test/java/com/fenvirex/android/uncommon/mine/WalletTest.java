/*
 * Checks the wallet of a keeper whose member's order was received, so ￥19.90 of commission is
 * available. keeperWithCommission builds that through Shopper and leaves the keeper logged in,
 * which both tests rely on. One test binds an Alipay account, cashes out 10 under the rules dialog
 * and expects 9.90 once back on the wallet. The other opens the bills list and one bill's detail
 * and matches it to the order.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static com.fenvirex.android.uncommon.mine.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.packet.BillActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.BillDetailActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.PacketActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.cashout.CashOutActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.cashout.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(MainLooper.Runner.class)
public class WalletTest {

    /**
     * A 大咖, logged in, whose member's order was received, so its commission of ￥19.90 is in the
     * wallet; returns that order's number.
     */
    private static String keeperWithCommission() {
        Shopper keeper = Shopper.register(null).upgrade();
        Shopper member = Shopper.register(keeper.code());
        String order = member.buyAndPay();
        // Receiving the order is what puts the commission in tv_yongJin here; CommissionTest
        // checks the same amount as pending before receipt.
        member.receive(order);
        keeper.login();
        return order;
    }

    @Test
    public void bindAlipayAndCashOutUnderTheRules() {
        keeperWithCommission();
        PacketActivity wallet = Screens.start(PacketActivity.class, new Intent());
        MainLooper.until(() -> "19.90".equals(Screens.text(wallet, R.id.tv_yongJin)));

        type(wallet, R.id.et_alipayNo, "keeper@example.com");
        // With only the account number filled the bind button stops at the name check and binds
        // nothing.
        click(wallet, R.id.tv_confimAlipay);
        Screens.toast("请输入支付宝用户名");
        type(wallet, R.id.et_alipayNickName, "王五");
        click(wallet, R.id.tv_confimAlipay);
        Screens.toast("绑定成功");

        click(wallet, R.id.tv_toCashout);
        CashOutActivity cashOut = Screens.follow(wallet, CashOutActivity.class);
        MainLooper.untilAnswered(); // the rules load behind a loading dialog
        type(cashOut, R.id.et_money, "10");
        click(cashOut, R.id.btn_confim);
        // Confirming the amount shows the rules dialog; the cash-out goes through only after its
        // sure button.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) rules.findViewById(R.id.tv_rule)).getText().toString().startsWith("1. 单笔提现金额10元起"));
        click(rules.findViewById(R.id.tv_sure));
        MainLooper.until(cashOut::isFinishing);
        Screens.follow(cashOut, SuccessActivity.class);

        // Back on the wallet the balance reloads: 19.90 less the 10 cashed out leaves 9.90.
        Screens.comeBack(wallet);
        MainLooper.until(() -> "9.90".equals(Screens.text(wallet, R.id.tv_yongJin)));
    }

    @Test
    public void billsListTheCommissionAndItsDetail() {
        String order = keeperWithCommission();
        PacketActivity wallet = Screens.start(PacketActivity.class, new Intent());
        click(wallet, R.id.linear_checkBill);
        BillActivity bills = Screens.follow(wallet, BillActivity.class);
        ViewPager pages = bills.findViewById(R.id.viewpager);
        // The pager's first page holds the list of all bills, where the commission is the first
        // row.
        RecyclerView all = pages.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("+￥19.90", Screens.rowText(all, 1, 0, R.id.tv_money));

        click(Screens.row(all, 1, 0));
        BillDetailActivity detail = Screens.follow(bills, BillDetailActivity.class);
        // The detail loads its own data, so the amount is waited for before the order number is
        // checked.
        MainLooper.until(() -> "+￥19.90".equals(Screens.text(detail, R.id.tv_money)));
        assertEquals("订单号:  " + order, Screens.text(detail, R.id.tv_orderNo));
    }
}
