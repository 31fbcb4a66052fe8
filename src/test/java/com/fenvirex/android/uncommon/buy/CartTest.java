/*
 * Drives the shopping cart screen against ShopServer. It compares what the screen shows with the
 * cart the server holds, which lines() reads through the get_my_shoppingcart API. Each action is
 * followed by two waits, first for the server's cart and then for the redrawn row, because both
 * update asynchronously. The second test checks that recreating the screen does not leave two cart
 * fragments.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.main.FragmentFour;
import com.fenvirex.android.uncommon.ui.order.ConfirmOrderActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.ShoppingCarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cart screen: its lines, quantity, size, select, delete and settle. */
@RunWith(MainLooper.Runner.class)
public class CartTest {

    /** The cart's lines as the stand-in holds them: product id → quantity, in order. */
    private static String lines(Shop me) {
        StringBuilder s = new StringBuilder();
        for (Object parent : me.api("get_my_shoppingcart").getAsJsonArray()) {
            for (Object line : ((JsonObject) parent).getAsJsonArray("data")) {
                s.append(((JsonObject) line).get("product_id").getAsInt()).append('x').append(((JsonObject) line).get("num").getAsInt()).append(' ');
            }
        }
        return s.toString().trim();
    }

    /** The row of the n-th line of the cart's first group. */
    private static View line(ShoppingCarActivity cart, int n) {
        RecyclerView groups = cart.findViewById(R.id.recyclerView);
        // The outer list holds groups, and the first group's row contains its own RecyclerView
        // with the same id. The line is taken from that inner list, passing n + 1 with index n in
        // the same way the outer call passes 1 and 0.
        return Shop.row(Shop.row(groups, 1, 0).findViewById(R.id.recyclerView), n + 1, n);
    }

    @Test
    public void changeSelectDeleteAndSettle() {
        Shop me = Shop.buyer(true);
        // The cart starts as "301x1 601x2", the baseline the waits below change from.
        me.toCart(3, 301, 1);
        me.toCart(6, 601, 2);
        ShoppingCarActivity cart = Shop.start(ShoppingCarActivity.class, new Intent());
        assertEquals("丝绒哑光口红", Shop.text(line(cart, 0), R.id.tv_title));
        assertEquals("2", Shop.text(line(cart, 1), R.id.tv_num));

        // Settling with no line selected must only show the toast.
        click(cart, R.id.tv_settle);
        Shop.toast("请选择商品");

        click(line(cart, 0).findViewById(R.id.img_add));
        MainLooper.until(() -> lines(me).equals("301x2 601x2"));
        MainLooper.until(() -> "2".equals(Shop.text(line(cart, 0), R.id.tv_num)));

        click(line(cart, 0).findViewById(R.id.tv_size));
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Picking the second size chip and confirming swaps product 301 for 302 and keeps quantity
        // 2, so the cart becomes "302x2 601x2".
        click(((ViewGroup) sizes.findViewById(R.id.flowLayout)).getChildAt(1));
        click(sizes.findViewById(R.id.tv_sure));
        MainLooper.until(() -> lines(me).equals("302x2 601x2"));
        MainLooper.until(() -> "#02 豆沙".equals(Shop.text(line(cart, 0), R.id.tv_size)));

        // Ticks the 601 line, then delete in edit mode leaves only "302x2".
        Shop.tick(line(cart, 1).findViewById(R.id.checkBox));
        click(cart, R.id.tv_edit);
        click(cart, R.id.tv_delete);
        MainLooper.until(() -> lines(me).equals("302x2"));

        // Waits until the first group's list holds one item, so line(cart, 0) below is the
        // remaining 302 line.
        MainLooper.until(() -> Shop.items((RecyclerView) line(cart, 0).getParent()).size() == 1);
        // tv_edit is clicked a second time before the line is ticked and settled.
        click(cart, R.id.tv_edit);
        Shop.tick(line(cart, 0).findViewById(R.id.checkBox));
        assertTrue(Shop.text(cart.getWindow().getDecorView(), R.id.tv_all_price).startsWith("￥"));
        click(cart, R.id.tv_settle);
        MainLooper.until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("productJson").contains("\"product_id\":\"302\""));
        // The cart opens the confirm screen with type "1", while "buy now" on the goods page uses
        // "2".
        assertEquals("1", confirm.getStringExtra("type"));
    }

    @Test
    public void aRecreatedCartScreenShowsOneCart() {
        Shop me = Shop.buyer(true);
        me.toCart(3, 301, 1);
        ActivityController<ShoppingCarActivity> screen = Robolectric.buildActivity(ShoppingCarActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), ShoppingCarActivity.class)).setup();
        // Reads the first row before recreating, so the cart has loaded and drawn its fragment at
        // least once.
        line(screen.get(), 0);
        screen.recreate();
        ShoppingCarActivity cart = screen.get();
        assertEquals("丝绒哑光口红", Shop.text(line(cart, 0), R.id.tv_title));
        // After recreate the fragment manager must hold exactly one FragmentFour, not a restored
        // one plus a newly added one.
        assertEquals(1, cart.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentFour).count());
    }
}
