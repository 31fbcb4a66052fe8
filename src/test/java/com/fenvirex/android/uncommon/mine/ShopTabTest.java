/*
 * Drives the shop tab of a level-2 keeper inside a bare host activity. Shopper sets up a keeper
 * and one paying invitee, and the keeper is logged in. The tab is then fed the keeper's user info
 * over EventBus, the way the mine tab would hand it on. The test checks the shop panel, the invite
 * code, the order count and the goods list. It also checks that one menu entry gives the
 * no-superior toast and another opens MyTeamActivity.
 */
package com.fenvirex.android.uncommon.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.EventBusMode;
import com.fenvirex.android.uncommon.base.EventBusType;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.ui.main.FragmentShop;
import com.fenvirex.android.uncommon.ui.team.MyTeamActivity;
import com.google.gson.Gson;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MainLooper.Runner.class)
public class ShopTabTest {

    /** Holds the shop tab as the main screen does, until that screen is built. */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches FragmentShop synchronously, so its views exist by the time
            // setup() returns and the test starts looking them up.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentShop()).commitNow();
        }
    }

    @Test
    public void shopKeepersTabShowsItsBusinessAndOpensItsEntries() {
        Shopper keeper = Shopper.register(null).upgrade();
        Shopper member = Shopper.register(keeper.code());
        // The invitee's paid order is what later makes the keeper's order count read 1.
        member.buyAndPay();
        keeper.login();
        Host host = Robolectric.buildActivity(Host.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the mine tab hands on the user it loaded
        EventBusMode<UserInfoModel> loaded = new EventBusMode<>(EventBusType.UPDATE_USER_INFO);
        // The model is built by Gson from the keeper's my_info JSON, so the tab sees the same
        // fields the server returns.
        loaded.setMode(new Gson().fromJson(keeper.info(), UserInfoModel.class));
        EventBus.getDefault().post(loaded);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, host.findViewById(R.id.cl_shop_vip_layout).getVisibility());
        assertEquals(keeper.code(), Screens.text(host, R.id.tv_invite_code));
        MainLooper.until(() -> "1".equals(Screens.text(host, R.id.tv_order_count)));
        RecyclerView gifts = host.findViewById(R.id.rv_goods);
        MainLooper.until(() -> Screens.items(gifts).size() == 2);
        assertEquals("查看分享", Screens.rowText(gifts, 2, 0, R.id.tv_promote_goods_preview));

        View menu = host.findViewById(R.id.grid_viewpager);
        MainLooper.until(() -> Screens.withText(menu, "我的团队") != null);
        // The keeper registered with no inviter, so this entry can only give the toast for a
        // missing superior.
        Screens.clickText(menu, "联系导师");
        Screens.toast("未找到上级信息");
        Screens.clickText(menu, "我的团队");
        assertEquals(MyTeamActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
