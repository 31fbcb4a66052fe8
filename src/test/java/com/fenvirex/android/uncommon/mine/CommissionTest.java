/*
 * Checks the pending commission a member's paid order gives the keeper who invited the member. A
 * keeper is registered and upgraded, a member registers with the keeper's code and buys and pays,
 * and then the keeper logs in, so the screens load the keeper's data. The first test reads the
 * pending amount on the wallet, the pending list's row, and an empty list when filtered by the
 * third type. The second taps the type filter before the type list has answered and expects the
 * popup to fill in once the reply comes.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.commission.StayOutCommissionListActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.PacketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(MainLooper.Runner.class)
public class CommissionTest {

    @Test
    public void pendingCommissionOfAMembersOrderByType() {
        Shopper keeper = Shopper.register(null).upgrade();
        Shopper member = Shopper.register(keeper.code());
        String order = member.buyAndPay();
        // Logging the keeper in last means the wallet below loads the keeper's account rather than
        // the member's.
        keeper.login();

        PacketActivity wallet = Screens.start(PacketActivity.class, new Intent());
        // The pending amount arrives by request, so the test waits for 19.90 before opening the
        // list.
        MainLooper.until(() -> "19.90".equals(Screens.text(wallet, R.id.tv_stay_out_amount)));
        click(wallet, R.id.tv_look_amount_detail);
        StayOutCommissionListActivity pending = Screens.follow(wallet, StayOutCommissionListActivity.class);
        RecyclerView rows = pending.findViewById(R.id.rv_reward_list);
        assertEquals("+ ¥19.90", Screens.rowText(rows, 1, 0, R.id.tv_item_reward_price));
        // The doubled colon is exactly what the row shows.
        assertEquals("订单号：：" + order, Screens.rowText(rows, 1, 0, R.id.tv_item_reward_order_no));

        // the member bought directly from the keeper: no team commission
        click(pending, R.id.tv_reward_type);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = types.getContentView().findViewById(R.id.recyclerView);
        assertEquals("团队佣金", Screens.rowText(choices, 3, 2, R.id.tv_sort));
        click(Screens.row(choices, 3, 2));
        // Choosing a type reloads the list, so the test waits for it to empty instead of checking
        // at once.
        MainLooper.until(() -> Screens.items(rows).isEmpty());
    }

    @Test
    public void typeFilterTappedBeforeTheTypesArriveShowsThemOnceTheyDo() {
        Shopper.register(null).login();
        ActivityController<StayOutCommissionListActivity> screen =
                Robolectric.buildActivity(StayOutCommissionListActivity.class).create().start().resume();
        // the tap comes before the type list has answered: the main looper has not run since the request
        screen.get().findViewById(R.id.tv_reward_type).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup already exists before the reply; after the screen is made visible its rows
        // must hold the first and third types.
        screen.visible();

        RecyclerView choices = types.getContentView().findViewById(R.id.recyclerView);
        assertEquals("全部", Screens.rowText(choices, 3, 0, R.id.tv_sort));
        assertEquals("团队佣金", Screens.rowText(choices, 3, 2, R.id.tv_sort));
    }
}
