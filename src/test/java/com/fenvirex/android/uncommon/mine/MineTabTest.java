/*
 * Drives the mine tab of the main screen for a new user with one unpaid order. After a pull to
 * refresh, the tab shows the user's name, the unpaid count and the upgrade prompt, and each entry
 * point starts its own screen. The tab helper finds a tab's fragment by type among those the main
 * activity holds.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.main.FragmentFive;
import com.fenvirex.android.uncommon.ui.main.FragmentShop;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponListActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.PacketActivity;
import com.fenvirex.android.uncommon.ui.order.OrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MainLooper.Runner.class)
public class MineTabTest {

    /**
     * Returns the first attached fragment of the given type; if there is none, the test fails with
     * the type's name.
     */
    private static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void mineTabShowsMyDataAndCountsAndOpensEachEntry() {
        Shopper me = Shopper.register(null).login();
        me.order("[{\"goods_id\":1,\"product_id\":101,\"num\":1}]");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        // Index 4 selects the tab that holds FragmentFive.
        main.onTabSelect(4);
        View mine = tab(main, FragmentFive.class).getView();
        // the user pulls the tab down to load it
        ((SmartRefreshLayout) mine.findViewById(R.id.refresh_layout)).autoRefresh();
        MainLooper.until(() -> Screens.text(main, R.id.tv_name).startsWith("咖库用户"));
        // The single unpaid order gives a count of 1, and the waiting-to-start count, which has no
        // order, is hidden.
        assertEquals("1", Screens.text(main, R.id.tv_wait_pay_no));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_wait_start_no).getVisibility());
        assertEquals("成为咖库店主 享店主专属权益", Screens.text(main, R.id.tv_level));

        click(mine.findViewById(R.id.ll_wait_pay));
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // The unpaid entry opens the order list at position 1; the default of -1 makes a missing
        // extra fail.
        assertEquals(1, orders.getIntExtra("position", -1));
        click(mine.findViewById(R.id.rl_coupon));
        assertEquals(CouponListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(mine.findViewById(R.id.rl_packet));
        assertEquals(PacketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(mine.findViewById(R.id.tv_go_upgrade));
        // The upgrade prompt switches the main screen to the shop tab instead of starting a
        // screen.
        assertFalse(tab(main, FragmentShop.class).isHidden());
    }
}
