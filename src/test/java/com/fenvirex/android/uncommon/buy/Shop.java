/*
 * Gives each test a fresh logged-in buyer and the Robolectric plumbing to drive screens. API calls
 * go through ShopServer.call with this user's token and id appended, so cart, address and order
 * setup use the same requests the app makes. The static helpers start activities, follow the
 * intents screens start, and click, idling the main looper after each step. They wait through
 * MainLooper.until for lists, rows and toasts to appear.
 */
package com.fenvirex.android.uncommon.buy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The buyer of a test (a new user, logged in), its calls to the shop stand-in, and the screens it drives. */
final class Shop {
    /**
     * The logged-in account; every call reads its token and id from it, and address() reads its
     * phone.
     */
    final ShopAccount user;

    private Shop(ShopAccount user) {
        this.user = user;
    }

    /** A new user, logged in; with a superior bound when {@code bound} (the shop's own user KK0001). */
    static Shop buyer(boolean bound) {
        // Each buyer is a newly registered account, so tests never share a user.
        Shop shop = new Shop(ShopAccount.register("abc123").login());
        if (bound) {
            // Binds on the server and also sets the app's local flag through
            // AppData.setBindSuperior; userid is sent empty.
            shop.api("bind_superior", "code", "KK0001", "userid", "");
            com.fenvirex.android.uncommon.AppData.setBindSuperior(1, 0);
        }
        return shop;
    }

    /** Calls the shop's API as this user; returns the reply's data, a refusal throws with its message. */
    JsonElement api(String path, String... kv) {
        // Appends token and user_id after the caller's pairs, so two strings become six:
        // {"page","1"} becomes {"page","1","token",token,"user_id",id}. Keys and values alternate,
        // so callers must pass whole pairs.
        String[] all = Arrays.copyOf(kv, kv.length + 4);
        all[kv.length] = "token";
        all[kv.length + 1] = user.token;
        all[kv.length + 2] = "user_id";
        all[kv.length + 3] = "" + user.id;
        return ShopServer.call(path, all);
    }

    /** Puts a product in this user's cart. */
    void toCart(int goodsId, int productId, int num) {
        api("put_in_my_shoppingcart", "goods_id", "" + goodsId, "product_id", "" + productId, "num", "" + num);
    }

    /** Adds a default address for this user. */
    void address() {
        api("address_info", "name", "张三", "phone", user.phone, "province_id", "110000", "city_id", "110100", "area_id", "110101",
                "address", "长安街1号", "id_card", "110101199001011234", "is_default", "1");
    }

    /** Orders one product (the user must have an address) and returns the order number. */
    String order(int goodsId, int productId, int num) {
        return order("[" + product(goodsId, productId, num) + "]");
    }

    /**
     * One product entry with an empty id. num is written as a bare number and the two ids as
     * strings.
     */
    static String product(int goodsId, int productId, int num) {
        return "{\"goods_id\":\"" + goodsId + "\",\"product_id\":\"" + productId + "\",\"num\":" + num + ",\"id\":\"\"}";
    }

    /** Orders these products (a JSON list as the app settles them) and returns the order number. */
    String order(String products) {
        return order(products, "");
    }

    /** Orders these products with this 满减 (a discount id, "" for none) and returns the order number. */
    String order(String products, String discountId) {
        // settlement is called first only to get the default address id; a user with no address
        // fails here.
        JsonObject settle = api("settlement", "products", products).getAsJsonObject();
        // coupon_id is always empty and type always "2"; only order_no is taken from the reply.
        return api("take_order", "products", products, "address_id", settle.getAsJsonObject("default_address").get("id").getAsString(),
                "coupon_id", "", "discount_id", discountId, "type", "2").getAsJsonObject().get("order_no").getAsString();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass replaces any component the intent had, so intents captured from other screens
        // start the requested class. setup runs the activity through to resume, and the idle then
        // runs the work it posted.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the screen that {@code from} opened last; fails if it opened another one. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Pops the next started intent, so a second call for the same start sees a different
        // intent or null, and fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return start(screen, next);
    }

    static void click(View view) {
        // performClick returns false when no click listener handled the tap; that becomes a
        // failure instead of a silent no-op.
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks or unticks a check box (it reports through its check listener, not a click listener). */
    static void tick(View box) {
        // Unlike click, the result of performClick is ignored, since a check box may have no click
        // listener.
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The view with this id on the page the user sees (a pager keeps the other pages' views too). */
    static <T extends View> T shown(Activity activity, int id) {
        // The current page's fragment is fetched through the adapter's instantiateItem for the
        // pager's current item.
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewpager);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(id);
    }

    /** The view under {@code root} that shows this text. */
    static View withText(View root, String text) {
        // Walks depth-first and returns the first match in child order; contentEquals compares
        // characters, so a styled text also matches. With no match it returns null, and a
        // following click throws on it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<?> items(RecyclerView list) {
        // Works only with a BaseQuickAdapter; any other adapter throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row at this position, once the list holds at least {@code rows} items. */
    static View row(RecyclerView list, int rows, int position) {
        // Waits for an adapter and enough items, then measures and lays out at 1080 by 8000 pixels
        // so rows exist without a real window. A position past what fits in 8000 pixels is not
        // laid out and fails.
        MainLooper.until(() -> list.getAdapter() != null && items(list).size() >= rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in " + list);
        }
        return row;
    }

    static void toast(String text) {
        // String.valueOf turns a missing toast's null into "null", so the wait keeps polling
        // instead of throwing.
        MainLooper.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
