/*
 * Drives the main screen through its account jobs on start, in Robolectric with the shop server
 * running. The tests cover three cases: offering a newer build, offering the register coupon to a
 * visitor, and reading the message centre until the mine tab's unread badge clears. Each test
 * launches MainActivity through start() with the app's own launcher intent. Before a click that
 * should open a screen, a test clears the application's started-activity queue, so
 * getNextStartedActivity returns only the intent that click caused.
 */
package com.fenvirex.android.uncommon.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.dialog.UpdateApkDialog;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.fenvirex.android.uncommon.ui.home.MessageCenterActivity;
import com.fenvirex.android.uncommon.ui.login.CouponDialog;
import com.fenvirex.android.uncommon.ui.login.activity.RegisterActivity;
import com.flyco.tablayout.CommonTabLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs that show on the main screen. */
@RunWith(MainLooper.Runner.class)
public class MainActivityAccountTest {
    /**
     * The one Application the tests share; its shadows hold the package manager to tweak and the
     * queue of started activities to inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned controller
     * holds a fully shown MainActivity.
     */
    private ActivityController<MainActivity> start() {
        // Built from the launcher intent so the activity starts the way a tap on the app icon
        // starts it, with the same action and category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    @Test
    public void offersTheNewVersionOnStart() {
        // The server must be up before start(), because the update check and the coupon both come
        // from replies to requests made while the screen starts.
        ShopServer.start();
        // Lowering the installed versionName to 0.9 makes it older than the server's 1.0, which is
        // the case that brings up the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        start();
        // The dialog follows a network reply, so the test waits for it instead of reading the
        // latest dialog straight away.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        update.findViewById(R.id.tv_update).performClick();
        assertEquals(Uri.parse(Configure.BASE_URL + "download/app-1.0.apk"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aNewVisitorIsOfferedTheRegisterCoupon() {
        ShopServer.start();
        start();
        // Searching every shown dialog finds the coupon even when another dialog opened after it;
        // get() fails the test when none is shown.
        CouponDialog coupon = (CouponDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CouponDialog).findFirst().get();
        shadowOf(app).clearNextStartedActivities();
        coupon.findViewById(R.id.img_register).performClick();
        // A condition that is already true still gives the click's queued work a turn before the
        // checks.
        MainLooper.until(() -> true);
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Choosing to register clears the coupon flag, so the coupon is not offered again.
        assertFalse(AppData.isShowCoupon());
    }

    @Test
    public void messageCentreListsAndReadsTheMessagesAndTheMineTabShowsWhatIsUnread() {
        // The account is registered and logged in before start(), so the main screen opens logged
        // in and the mine tab is not gated.
        ShopAccount.register("secret1").login();
        ActivityController<MainActivity> main = start();
        CommonTabLayout tabs = main.get().findViewById(R.id.tabLayout);
        tabs.getChildAt(4).performClick();
        View badge = main.get().findViewById(R.id.tv_message_point);
        // The badge turns visible only after the unread count arrives, and a new account holds at
        // least the welcome message.
        MainLooper.until(() -> badge.getVisibility() == View.VISIBLE);

        shadowOf(app).clearNextStartedActivities();
        main.get().findViewById(R.id.rl_service_center).performClick();
        MainLooper.until(() -> true);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
        // Built from the captured intent, so the centre gets exactly the extras the main screen
        // sent.
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class, open);
        // Main is paused before the centre comes up, as it would leave the foreground when another
        // screen opens over it.
        main.pause();
        centre.setup();
        RecyclerView list = centre.get().findViewById(R.id.recyclerView);
        MainLooper.until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("欢迎加入咖库", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // all are marked read three seconds after the list shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The server's count is checked, not the screen, so the marking is known to have reached
        // the server.
        MainLooper.until(() -> ShopAccount.unreadMessages() == 0);
        // back on the main screen, which counts again
        centre.pause().stop();
        // Resuming main makes it fetch the count again; with zero unread the badge goes from
        // visible to GONE.
        main.resume();
        MainLooper.until(() -> badge.getVisibility() == View.GONE);
    }
}
