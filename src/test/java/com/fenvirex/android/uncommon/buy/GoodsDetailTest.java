/*
 * Tests for the goods page that play the part of its web script. The page's own script does not
 * run here: a native button loads a javascript: URL asking the page for the chosen product, and
 * the test answers by calling senderModel, activePop or goShoppage on the activity itself, as the
 * script would through the bridge. Each test starts the shop server, opens the page the way the
 * goods lists do, and waits on the main looper for the server's details to arrive. Results are
 * read from the intents the page queues, from toasts and dialogs, and from the server's state
 * through Shop.api.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.order.ConfirmOrderActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsPosterActivity;
import com.fenvirex.android.uncommon.ui.search.ShopInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The goods page: its buttons ask the page for the chosen size, and the page answers through the JavaScript bridge. */
@RunWith(MainLooper.Runner.class)
public class GoodsDetailTest {

    /**
     * Every test opens a page whose details come from the shop server, so the server is started
     * first.
     */
    @Before
    public void setUp() {
        ShopServer.start();
    }

    /** The goods page of this goods, opened as the goods lists open it. */
    private static GoodsDetailActivity open(int goodsId) {
        // Both extras are strings: the id as text, and the page URL that HttpClient builds from
        // it.
        return Shop.start(GoodsDetailActivity.class, new Intent().putExtra("goodId", "" + goodsId)
                .putExtra("url", HttpClient.getGoodsDetailUrl("" + goodsId)));
    }

    /** What the page's script hands to senderModel for the picked product. */
    private static String picked(int goodsId, int productId, int num, String appType) {
        // The JSON carries the same fields for every goods. Only group_buy_id varies: picked(5,
        // 501, 1, "3") carries "group_buy_id":"1", which startAGroupBuy finds in the confirm
        // intent, while any other goods gets "".
        JsonObject model = new JsonObject();
        model.addProperty("goods_id", "" + goodsId);
        model.addProperty("id", "" + productId);
        model.addProperty("num", "" + num);
        model.addProperty("ifAPPType", appType);
        model.addProperty("shopName", "丝绒哑光口红");
        model.addProperty("img", "img/goods-3.png");
        model.addProperty("sell_price", "89.00");
        model.addProperty("discount_str", "店主专享折扣");
        model.addProperty("actives_str", "满299减20，满599减60");
        model.addProperty("group_buy_flag", "1");
        model.addProperty("group_buy_id", goodsId == 5 ? "1" : "");
        model.addProperty("join_group_sponsor_id", "");
        model.add("poster_footer_str", new JsonArray());
        return model.toString();
    }

    private static String lastScript(GoodsDetailActivity page) {
        // The page is addressed only through loaded javascript: URLs, so the WebView's last loaded
        // URL is the last request made to the script.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void addToCartBuyNowAndSeeTheDiscount() {
        Shop me = Shop.buyer(true);
        GoodsDetailActivity page = open(3);
        // The bottom bar shows only once the goods details have arrived, so clicking earlier could
        // hit a hidden bar.
        MainLooper.until(() -> page.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);

        // Add to cart does not act at once: it asks the page with ifAPP(1), and the answer below
        // uses the same type "1" together with product 302 and a quantity of 2.
        click(page, R.id.tv_add_shoppong_car);
        assertEquals("javascript:window.ifAPP(1)", lastScript(page));
        page.senderModel(picked(3, 302, 2, "1"));
        Shop.toast("添加成功");
        // Reads the cart back from the server: the first line of the first group must be the
        // product and quantity just sent.
        JsonObject line = me.api("get_my_shoppingcart").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(302, line.get("product_id").getAsInt());
        assertEquals(2, line.get("num").getAsInt());

        // Type 2 opens the dialog showing the discount_str that senderModel handed over.
        page.activePop("{\"type\":\"2\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("店主专享折扣", Shop.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));

        // Buy now asks with ifAPP(2). Answering with product 301 queues ConfirmOrderActivity,
        // whose productJson names that product and whose type is "2".
        click(page, R.id.tv_property_buy);
        assertEquals("javascript:window.ifAPP(2)", lastScript(page));
        page.senderModel(picked(3, 301, 1, "2"));
        MainLooper.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("productJson").contains("\"product_id\":\"301\""));
        assertEquals("2", confirm.getStringExtra("type"));
    }

    @Test
    public void startAGroupBuy() {
        Shop.buyer(true);
        GoodsDetailActivity page = open(5);
        MainLooper.until(() -> page.findViewById(R.id.group_bottom_rl).getVisibility() == View.VISIBLE);
        // Goods 5 has a group buy, so its price shows in the group bar once the details arrive.
        assertEquals("¥79.00", Shop.text(page.getWindow().getDecorView(), R.id.group_price_tv));

        // Group buy asks with ifAPP(3). The answer leads to an order of type "group" that carries
        // the group_buy_id from picked.
        click(page, R.id.group_buy_ll);
        assertEquals("javascript:window.ifAPP(3)", lastScript(page));
        page.senderModel(picked(5, 501, 1, "3"));
        MainLooper.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals("group", confirm.getStringExtra("order_type"));
        assertTrue(confirm.getStringExtra("productJsonParam").contains("\"group_buy_id\":\"1\""));
    }

    @Test
    public void theServersGroupStateLeavesOneBottomBar() {
        // goods 5 has a group buy but the intent names none; goods 3 has none but the intent says group
        GoodsDetailActivity group = open(5);
        MainLooper.until(() -> group.findViewById(R.id.group_bottom_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, group.findViewById(R.id.rl_bottom).getVisibility());
        // The "type" extra claims a group, yet goods 3 has none, so the plain bar must win.
        GoodsDetailActivity plain = Shop.start(GoodsDetailActivity.class, new Intent().putExtra("goodId", "3")
                .putExtra("url", HttpClient.getGoodsDetailUrl("3")).putExtra("type", "group"));
        MainLooper.until(() -> plain.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plain.findViewById(R.id.group_bottom_rl).getVisibility());
    }

    @Test
    public void aGroupThatHasBegunLosesTheComingSoonLabel() {
        // opened from the coming-groups list, but goods 5's group buy has already begun
        GoodsDetailActivity page = Shop.start(GoodsDetailActivity.class, new Intent().putExtra("goodId", "5")
                .putExtra("url", HttpClient.getGoodsDetailUrl("5")).putExtra("type", "will_group"));
        // The price label fills only once the details arrive; after that the coming-soon label
        // must be hidden.
        MainLooper.until(() -> "¥79.00".equals(Shop.text(page.getWindow().getDecorView(), R.id.group_price_tv)));
        assertEquals(View.GONE, page.findViewById(R.id.will_begin_tv).getVisibility());
    }

    @Test
    public void sharePosterToWeChat() {
        Shop.buyer(true);
        GoodsDetailActivity page = open(3);
        // Hands the page a picked product before the share click, which then queues the poster
        // screen's intent.
        page.senderModel(picked(3, 301, 1, ""));
        click(page, R.id.img_share);
        Intent toPoster = shadowOf(page).getNextStartedActivity();
        // A queued intent is not launched by Robolectric, so the poster screen is started from it
        // by hand.
        GoodsPosterActivity poster = Shop.start(GoodsPosterActivity.class, toPoster);
        click(poster, R.id.tv_share_wxapp);
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
        assertEquals(0, shadowOf(poster).getResultIntent().getIntExtra("menu_index", -1));

        // Cleared so that the wait below can only end on this share's picture.
        AppData.imagePath = null;
        // Delivers the poster's result to the goods page as if the poster screen had just closed.
        shadowOf(page).receiveResult(toPoster, Activity.RESULT_OK, shadowOf(poster).getResultIntent());
        // the goods picture is fetched for the WeChat message before it is sent
        MainLooper.until(() -> AppData.imagePath != null);
    }

    @Test
    public void takeACouponSeeTheReductionsAndVisitTheShop() {
        Shop.buyer(false);
        GoodsDetailActivity page = open(3);
        page.senderModel(picked(3, 301, 1, ""));
        page.activePop("{\"type\":\"1\"}");
        Dialog coupons = ShadowDialog.getLatestDialog();
        View take = Shop.row(coupons.findViewById(R.id.recyclerView), 2, 1).findViewById(R.id.tv_btn_take_coupon);
        click(take);
        Shop.toast("领取成功");
        // After a coupon is taken its take button hides. The row is looked up again on each check
        // because the list may rebind its rows when it refreshes.
        MainLooper.until(() -> Shop.row(coupons.findViewById(R.id.recyclerView), 2, 1)
                .findViewById(R.id.tv_btn_take_coupon).getVisibility() == View.GONE);

        // Type 3 shows the actives_str text that picked sent.
        page.activePop("{\"type\":\"3\"}");
        assertEquals("满299减20，满599减60", Shop.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));

        // An empty argument still opens the shop page, which lists seven goods once its reply
        // arrives.
        page.goShoppage("");
        ShopInfoActivity shop = Shop.follow(page, ShopInfoActivity.class);
        MainLooper.until(() -> Shop.items(shop.findViewById(R.id.recyclerView)).size() == 7);
    }

    @Test
    public void theDiscountPopupOpensWhenThePageAsksFromItsOwnThread() throws Exception {
        Shop.buyer(true);
        GoodsDetailActivity page = open(3);
        page.senderModel(picked(3, 301, 1, ""));
        // the page's script reaches the bridge on a thread of the WebView's, not the main one
        Thread bridge = new Thread(() -> page.activePop("{\"type\":\"2\"}"));
        Throwable[] thrown = new Throwable[1];
        bridge.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        bridge.start();
        bridge.join();
        // Null only if activePop returned normally on the bridge thread.
        assertNull(thrown[0]);
        // The dialog is shown from the main looper, so the test polls until it is up.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("店主专享折扣", Shop.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void loggedOutBuyersAreSentToLogIn() {
        GoodsDetailActivity page = open(3);
        click(page, R.id.tv_add_shoppong_car);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
