/*
 * Tests two list screens under Robolectric against the stub wallet server, each started by an
 * intent carrying its key extra. The order list gets a user with orders of two kinds; it must show
 * only the movie order, then pick up a new order on pull-to-refresh. The board screen must load
 * its items and render a picture row, and it must refuse an unknown board with a dialog. adapterOf
 * reaches past the pull-to-refresh wrapper and the header adapter, so counts cover only data rows.
 */
package com.evvinia.sdkwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The movie orders a merchant placed, and a shopping board with its items. */
@RunWith(MainLooper.Runner.class)
public class MovieShoppingTest {

    @Before
    public void startWallet() {
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The phone-state permission is granted before each test, so no screen runs without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The list's own adapter (the pull-to-refresh list wraps it with its header and footer). */
    private static ListAdapter adapterOf(View list) {
        ListAdapter adapter = ((ListView) ((TlPullToRefreshListView) list).getRefreshableView()).getAdapter();
        // Unwrapping drops header and footer rows from the count: one order shown with a header
        // reads 1, not 2.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void theMovieOrdersOfTheUserAreListed() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        // One order of the movie kind and one of another kind. Amounts are in hundredths of the
        // unit, as 8000 showing as 80.00元 below demonstrates.
        WalletServer.merchantOrder(phone, "dianying", "影票 2张", 8000);
        WalletServer.merchantOrder(phone, "menpiao", "门票 1张", 5000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BolomeMovieOrderListActivity.class)
                .putExtra("sysId", AppConfig.SYS_ID_MOVIE);
        BolomeMovieOrderListActivity orders = Robolectric.buildActivity(BolomeMovieOrderListActivity.class, open).setup().get();
        View list = orders.findViewById(R.id.plv_movie_order_list);
        // The test waits for both visibility and a nonempty adapter, since the list fills only
        // after its request returns.
        MainLooper.until(() -> list.getVisibility() == View.VISIBLE && adapterOf(list).getCount() > 0);
        ListAdapter adapter = adapterOf(list);
        // Only the dianying order is listed; the menpiao one is left out.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, (ListView) ((TlPullToRefreshListView) list).getRefreshableView());
        assertEquals("影票 2张", ((TextView) row.findViewById(R.id.tv_order_title)).getText().toString());
        assertEquals("80.00元", ((TextView) row.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        // With rows present, the empty-state view stays hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.rl_no_bolome_list).getVisibility());

        // a pull down lists the order placed since
        WalletServer.merchantOrder(phone, "dianying", "影票 1张", 4000);
        ((TlPullToRefreshListView) list).setRefreshing(false);
        // The wait also requires the refresh to have finished, so reaching a count of 2
        // mid-refresh does not pass it on its own.
        MainLooper.until(() -> adapterOf(list).getCount() == 2 && !((TlPullToRefreshListView) list).isRefreshing());
    }

    @Test
    public void aBoardShowsItsItemsAndAnUnknownBoardIsRefused() {
        WalletTestSession.login(WalletTestSession.newPhone());
        // EJYID names the board to open.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HJPSecondActivity.class).putExtra("EJYID", "HJP01");
        HJPSecondActivity board = Robolectric.buildActivity(HJPSecondActivity.class, open).setup().get();
        View list = board.findViewById(R.id.prlv_native_product);
        MainLooper.until(() -> adapterOf(list).getCount() > 0);
        assertEquals("惠结婚", board.getTitlebarView().getTitleView().getText().toString());
        // a row of pictures shows its picture (3:2, the placeholder is square) and none of the other sections' views
        ListView rows = (ListView) ((TlPullToRefreshListView) list).getRefreshableView();
        // Child views exist only once the list is laid out, and the first child after the headers
        // is the first data row.
        MainLooper.until(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertFalse(row.findViewById(R.id.cdv_count_down).isShown() || row.findViewById(R.id.tv_ms_status).isShown());
        ImageView picture = (ImageView) ((ViewGroup) row.findViewById(R.id.ll_image_info)).getChildAt(0);
        // Waits for the loaded image. The 3:2 check passes for 300×200 (600 = 600) but fails for a
        // square placeholder such as 100×100 (200 vs 300).
        MainLooper.until(() -> picture.getDrawable() != null
                && picture.getDrawable().getIntrinsicWidth() * 2 == picture.getDrawable().getIntrinsicHeight() * 3);

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), HJPSecondActivity.class).putExtra("EJYID", "NONE");
        // An unknown board id still builds the screen. The refusal shows as a dialog, whose OK
        // button must be found and pressed.
        Robolectric.buildActivity(HJPSecondActivity.class, unknown).setup();
        WalletTestSession.press(WalletTestSession.dialogWith("频道不存在"), R.id.alert_ok_btn);
    }
}
