/*
 * Hosts the home tab fragment FragmentOne in a plain FragmentActivity against ShopServer, then
 * checks what it loads and where its taps lead. opened reads and consumes the next started
 * activity, so each check sees only the intent from the click just before it. Waiting for the
 * category grid's adapter marks the home data as loaded. The last test shows that the tab reads
 * the login state at click time.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.group_booking.GroupBookingActivity;
import com.fenvirex.android.uncommon.ui.home.MessageCenterActivity;
import com.fenvirex.android.uncommon.ui.home.ScanActivity;
import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.main.FragmentOne;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The home tab: banner, category icons, activity menus, goods by category, recommended goods, and its buttons. */
@RunWith(MainLooper.Runner.class)
public class HomeTest {

    private static FragmentActivity home() {
        ShopServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up as soon as
        // home returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentOne()).commitNow();
        return host;
    }

    private static String opened(FragmentActivity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheShopAndSwitchesTheRecommendedList() {
        FragmentActivity host = home();
        // The grid's adapter is set only after the home data arrives, so later checks do not run
        // on empty lists.
        MainLooper.until(() -> ((com.yhy.gvp.widget.GridViewPager) host.findViewById(R.id.grid_viewpager)).getAdapter() != null);
        assertEquals(2, Shop.items(host.findViewById(R.id.rv_activ_menu)).size());
        RecyclerView byCategory = host.findViewById(R.id.recyclerView);
        assertEquals("美妆个护", Shop.text(Shop.row(byCategory, 3, 0), R.id.tv_sort_name));

        RecyclerView recommended = host.findViewById(R.id.rv_recommended);
        // Makes sure the recommended list has drawn rows before its first item's name is read.
        Shop.row(recommended, 2, 0);
        String hotFirst = ((RecommendGoodsData.RecommendGoods) Shop.items(recommended).get(0)).getName();
        // Switching the list must replace the first item, so the wait ends once its name differs
        // from the one read before.
        click(host.findViewById(R.id.cl_home_like));
        MainLooper.until(() -> !hotFirst.equals(((RecommendGoodsData.RecommendGoods) Shop.items(recommended).get(0)).getName()));
    }

    @Test
    public void bannerShortcutsAndMenusOpenWhatTheyName() {
        FragmentActivity host = home();
        ViewGroup banner = host.findViewById(R.id.banner);
        MainLooper.until(() -> ((com.yhy.gvp.widget.GridViewPager) host.findViewById(R.id.grid_viewpager)).getAdapter() != null);
        View root = host.getWindow().getDecorView();
        // A fixed 1080 by 8000 measure and layout gives the banner and grid children real sizes
        // before they are clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);

        // The first banner page opens goods 1.
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        Intent goods = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("goodId"));
        // Clicks the parent of the view with that text, which is the grid item that opens search
        // with firstId "2".
        click((View) Shop.withText(host.findViewById(R.id.grid_viewpager), "母婴").getParent());
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("firstId"));
        click(Shop.row(host.findViewById(R.id.rv_activ_menu), 2, 0));
        assertEquals(GroupBookingActivity.class.getName(), opened(host));
    }

    @Test
    public void buttonsOpenSearchAndAskLoggedOutUsersToLogIn() {
        FragmentActivity host = home();
        click(host.findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), opened(host));
        // Scan needs a user, so while logged out it opens LoginActivity.
        click(host.findViewById(R.id.tv_scan));
        assertEquals(LoginActivity.class.getName(), opened(host));

        // The same host is reused, so only the new login changes where scan leads.
        Shop.buyer(false);
        click(host.findViewById(R.id.tv_scan));
        assertEquals(ScanActivity.class.getName(), opened(host));
        click(host.findViewById(R.id.tv_message));
        assertEquals(MessageCenterActivity.class.getName(), opened(host));
        // This only checks that the unread dot exists, not whether it is visible.
        assertTrue(host.findViewById(R.id.tv_message_point) != null);
    }
}
