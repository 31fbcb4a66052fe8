/*
 * Tests the main screen from launch to leaving. It covers the home tab's goods, the login gate on
 * tabs 2 to 4, the key_tab extra in a new intent, the mine tab's wallet entry, and the
 * press-Back-twice exit. start() also starts the shop server, so every test runs against a fresh
 * one. tab() maps a tab position to the fragment in the container, and shows() searches a
 * fragment's visible views for a text. clickTab clicks a tab through the CommonTabLayout and then
 * lets the click's work run. When a click should open a screen, the started-activity queue is
 * cleared before the click.
 */
package com.fenvirex.android.uncommon.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.evvinia.sdkwallet.facade.MyWalletActivity;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsPosterActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.zhouyou.http.subsciber.ProgressSubscriber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's home tab, the login gate of tabs 2 to 4, key_tab, the wallet entry and leaving. */
@RunWith(MainLooper.Runner.class)
public class MainActivityStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starting the server here, not in each test, means no test can launch the screen without one.
     */
    private ActivityController<MainActivity> start() {
        ShopServer.start();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /**
     * The position is used as an index into the container's fragments in fragment-manager order.
     * The mapping therefore holds only while the tab fragments are added in tab order. An index
     * past the end throws instead of returning null.
     */
    private static Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_container).toArray(Fragment[]::new)[index];
    }

    /**
     * Searches depth first. A view that is not VISIBLE returns false before its children are
     * looked at, so text under a hidden or gone parent never counts.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares the characters of any CharSequence, so styled text from getText()
        // matches a plain String with the same characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Returns on the first child that holds the text; the rest of the children are not
            // searched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void clickTab(MainActivity main, int index) {
        ((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(index).performClick();
        // An already-true condition lets the tab switch or the started login screen settle before
        // the caller checks.
        MainLooper.until(() -> true);
    }

    @Test
    public void launchShowsTheShopsGoodsOnTheHomeTabAndBackTwiceLeaves() {
        MainActivity main = start().get();
        // The home tab shows a goods name from the server only after its request returns, so the
        // test waits for it.
        MainLooper.until(() -> shows(tab(main, 0).getView(), "每日坚果礼盒 750g"));
        // Positions 1 to 4 must be hidden, so only the home tab shows at launch.
        for (int i = 1; i < 5; i++) {
            assertTrue(tab(main, i).isHidden());
        }

        // The first Back only shows the toast and keeps the activity; the second Back within the
        // same window finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void gatedTabsOpenTheLoginAndShowTheUsersTabOnceLoggedIn() {
        // The account is registered but not logged in, which is the state that gates tabs 2 to 4.
        ShopAccount user = ShopAccount.register("secret1");
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        for (int i = 2; i < 5; i++) {
            // Cleared on each round so every click is checked for its own LoginActivity start; a
            // hidden tab also shows the gate kept the tab from switching.
            shadowOf(app).clearNextStartedActivities();
            clickTab(main, i);
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(tab(main, i).isHidden());
        }

        // Main is paused while the login screen is in front and resumed after the login finishes,
        // following the real lifecycle.
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(user.phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes itself only after a successful log-in, so finishing marks the
        // account as logged in.
        MainLooper.until(login::isFinishing);
        controller.resume();

        clickTab(main, 4);
        // After the login the same tab click is no longer gated and shows the fragment.
        assertFalse(tab(main, 4).isHidden());
        // the mine tab loads the user's data once it is shown
        MainLooper.until(() -> ("咖库用户" + user.phone.substring(7)).contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void theMineTabHandsTheUserOnToTheGoodsPoster() {
        ShopAccount user = ShopAccount.register("secret1").login();
        MainActivity main = start().get();
        clickTab(main, 4);
        String name = "咖库用户" + user.phone.substring(7);
        MainLooper.until(() -> name.contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));

        // The poster screen is checked right after setup with no wait, so the name it shows has to
        // be already stored once the mine tab has loaded it.
        GoodsPosterActivity poster = Robolectric.buildActivity(GoodsPosterActivity.class,
                new Intent().putExtra("goods_detail", "{\"goods_id\":\"3\"}")).setup().get();
        assertEquals(name + " 向你推荐：", ((TextView) poster.findViewById(R.id.tv_poster_username)).getText().toString());
    }

    @Test
    public void keyTabInANewIntentSwitchesTheTab() {
        ShopAccount.register("secret1").login();
        // A one-element array lets the anonymous subscriber set a flag that the lambda below can
        // read.
        boolean[] added = {false};
        // The cart is filled through the app's own HTTP client before the main screen starts, so
        // the cart tab has an item to show.
        HttpClient.addShoppingCar("3", "301", "1", new ProgressSubscriber<Object>(app) {
            @Override
            public void onNext(Object o) {
                added[0] = true;
            }
        });
        MainLooper.until(() -> added[0]);
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();

        // newIntent delivers the intent to the running activity's onNewIntent; key_tab 3 asks it
        // to switch to position 3.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key_tab", 3));
        MainLooper.until(() -> true);
        assertFalse(tab(main, 3).isHidden());
        assertTrue(tab(main, 0).isHidden());
        // the cart tab loads the user's cart once it is shown
        MainLooper.until(() -> shows(tab(main, 3).getView(), "丝绒哑光口红"));

        // the app's "go home" intents carry no tab
        controller.newIntent(new Intent(app, MainActivity.class));
        // An intent without key_tab switches back to position 0 and hides the cart tab.
        MainLooper.until(() -> true);
        assertFalse(tab(main, 0).isHidden());
        assertTrue(tab(main, 3).isHidden());
    }

    @Test
    public void walletEntryOfTheMineTabOpensTheWalletHome() {
        ShopAccount user = ShopAccount.register("secret1").login();
        // The wallet server runs beside the shop server, and registeredUser makes it know the
        // user's phone before the wallet entry is tapped.
        WalletServer.start();
        WalletServer.registeredUser(user.phone, "elsewhere-" + user.phone);
        MainActivity main = start().get();
        clickTab(main, 4);

        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.rl_liantong_packet).performClick();
        // The wallet screen starts only after a request, so peek waits without taking the intent;
        // getNextStartedActivity then takes it for the check.
        MainLooper.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
