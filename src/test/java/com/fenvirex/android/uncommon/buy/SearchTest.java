/*
 * Exercises FragmentTwo's category lists and SearchActivity against ShopServer's catalogue, with
 * the server started before each test. Results are read straight from the list adapter by names().
 * choose() opens a filter pop-up and taps one of its rows. ascending() is the condition for
 * polling sort order, and it also requires all seven goods to be back.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;
import com.fenvirex.android.uncommon.ui.main.FragmentTwo;
import com.fenvirex.android.uncommon.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The categories tab and the search screen it opens: keyword, category, brand and sort order. */
@RunWith(MainLooper.Runner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // These tests create no buyer; they only need the server running.
        ShopServer.start();
    }

    /**
     * Reads names in adapter order, covering items that are not laid out as rows.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : Shop.items(list)) {
            names.add(((RecommendGoodsData.RecommendGoods) o).getName());
        }
        return names;
    }

    @Test
    public void aCategoryTagOpensTheSearchForIt() {
        // FragmentTwo is hosted in a bare FragmentActivity. commitNow attaches it synchronously,
        // so its lists can be found straight after.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTwo tab = new FragmentTwo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView left = host.findViewById(R.id.recyclerView_left);
        RecyclerView right = host.findViewById(R.id.recyclerView_right);
        // The right list starts on the first category's children.
        assertEquals("护肤", Shop.text(Shop.row(right, 2, 0), R.id.tv_title));

        // Picking left row 1 switches the right list to that category's children.
        click(Shop.row(left, 3, 1));
        assertEquals("奶粉", Shop.text(Shop.row(right, 2, 0), R.id.tv_title));
        // The tapped tag is row 0 of the list nested in the first right row; it must start a
        // search intent carrying thirdId "211".
        click(Shop.row(Shop.row(right, 2, 0).findViewById(R.id.recyclerView), 1, 0));

        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals("211", search.getStringExtra("thirdId"));
        // The captured intent itself is started, so the search opens exactly as the tag asked.
        SearchActivity screen = Shop.start(SearchActivity.class, search);
        RecyclerView goods = screen.findViewById(R.id.recyclerView);
        MainLooper.until(() -> names(goods).size() == 1);
        assertEquals("婴儿配方奶粉1段 800g", names(goods).get(0));
        assertEquals("婴儿奶粉", Shop.text(screen.getWindow().getDecorView(), R.id.tv_sort));

        // in the search's category pop-up a 全部 row heads each level
        click(screen, R.id.tv_sort);
        PopupWindow pop = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // Row 1 of the first level picks a parent. The second level then leads with 全部, and
        // choosing it widens the results to three goods.
        click(Shop.row(pop.getContentView().findViewById(R.id.recyclerView1), 4, 1));
        RecyclerView second = pop.getContentView().findViewById(R.id.recyclerView2);
        assertEquals("全部", Shop.text(Shop.row(second, 3, 0), R.id.tv_sort));
        click(Shop.row(second, 3, 0));
        MainLooper.until(() -> names(goods).size() == 3);
        assertEquals("美妆个护", Shop.text(screen.getWindow().getDecorView(), R.id.tv_sort));
    }

    @Test
    public void searchByKeywordThenBrandAndPriceOrder() {
        SearchActivity screen = Shop.start(SearchActivity.class, new Intent());
        RecyclerView goods = screen.findViewById(R.id.recyclerView);
        // With no keyword or filter all seven goods are listed.
        MainLooper.until(() -> names(goods).size() == 7);

        click(screen, R.id.tv_search);
        Shop.toast("请输入搜索内容");
        // An empty search is refused and leaves the list unchanged.
        assertEquals(7, names(goods).size());

        ((EditText) screen.findViewById(R.id.et_search)).setText("精华");
        click(screen, R.id.tv_search);
        MainLooper.until(() -> names(goods).size() == 1);
        assertEquals("焕亮精华液", names(goods).get(0));

        // Picking brand row 3 while 精华 is still typed leaves no results.
        choose(screen, R.id.tv_brand, 3);
        // the keyword is still 精华: nothing of 海岭 matches it
        MainLooper.until(() -> names(goods).isEmpty());

        ((EditText) screen.findViewById(R.id.et_search)).setText("M码");
        click(screen, R.id.tv_search);
        MainLooper.until(() -> names(goods).size() == 1);
        assertEquals("超薄透气纸尿裤 M码", names(goods).get(0));
    }

    @Test
    public void sortByPriceBothWaysAndBySales() {
        SearchActivity screen = Shop.start(SearchActivity.class, new Intent());
        RecyclerView goods = screen.findViewById(R.id.recyclerView);
        MainLooper.until(() -> names(goods).size() == 7);
        // Prices are strings parsed at each comparison, so a non-numeric price would throw.
        ToDoubleFunction<RecommendGoodsData.RecommendGoods> price = g -> Double.parseDouble(g.getSell_price());
        // Filter rows 1, 0 and 3 must give ascending price, descending price and ascending sales,
        // as the waits below require.
        choose(screen, R.id.tv_filter, 1);
        MainLooper.until(() -> ascending(goods, 1, price));
        choose(screen, R.id.tv_filter, 0);
        MainLooper.until(() -> ascending(goods, -1, price));
        choose(screen, R.id.tv_filter, 3);
        MainLooper.until(() -> ascending(goods, 1, g -> g.getSell_num()));
    }

    /**
     * Checks every neighbouring pair: sign 1 needs a ≤ b and sign -1 needs a ≥ b. For prices 5
     * then 3 with sign 1, Double.compare gives 1 and the check fails; with sign -1 the product is
     * -1 and it passes. The final size check stops a half-loaded list from passing, since zero or
     * one item is always in order.
     */
    private static boolean ascending(RecyclerView goods, int sign, ToDoubleFunction<RecommendGoodsData.RecommendGoods> key) {
        List<?> items = Shop.items(goods);
        for (int i = 1; i < items.size(); i++) {
            double a = key.applyAsDouble((RecommendGoodsData.RecommendGoods) items.get(i - 1));
            double b = key.applyAsDouble((RecommendGoodsData.RecommendGoods) items.get(i));
            if (sign * Double.compare(a, b) > 0) {
                return false;
            }
        }
        return items.size() == 7;
    }

    /** Opens a filter's pop-up and picks its row. */
    private static void choose(SearchActivity screen, int filter, int row) {
        click(screen, filter);
        PopupWindow pop = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // Fails at once if the filter tap opened no pop-up.
        assertTrue(pop.isShowing());
        RecyclerView rows = pop.getContentView().findViewById(R.id.recyclerView);
        // Waits for row + 1 items so the position exists, then idles the looper so the query the
        // choice starts runs.
        click(Shop.row(rows, row + 1, row));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
