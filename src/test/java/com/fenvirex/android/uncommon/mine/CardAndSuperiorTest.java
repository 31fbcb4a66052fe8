/*
 * Tests for the user card screen and for binding a superior, which the app asks for before an
 * order. Each test registers and logs in a Shopper first. The binding tests also grant every
 * permission the manifest requests, call goBindUp on an address screen and let three seconds of
 * main-looper time pass so that delayed work and location callbacks run. One binding test feeds a
 * GPS fix and a geocoded district to Robolectric's shadows so the list of nearby people loads. The
 * other gives no fix and checks that the failure toast shows and the dialog still opens.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static com.fenvirex.android.uncommon.mine.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.address.AddressManageActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserCardActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class CardAndSuperiorTest {

    /** The user allows each permission the app asks for; Android refuses one that the manifest doesn't declare. */
    private static void allowWhatTheAppDeclares() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so failing here means the test setup is
            // broken; it is rethrown as a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void myCardShowsTheInviteCodeAndSavesAsAPicture() {
        Shopper.register(null).login();
        UserCardActivity card = Screens.start(UserCardActivity.class, new Intent().putExtra("nickname", "小店")
                .putExtra("headimg", "").putExtra("invitecode", "K123"));
        // The invite code comes from the intent extras and is shown after a fixed label.
        assertEquals("邀请码：K123", Screens.text(card, R.id.tv_user_card_invite_code));
        assertEquals("小店", Screens.text(card, R.id.tv_user_name));

        click(card, R.id.tv_share_save);
        // Saving the card runs as delayed work on the main looper. Three seconds of simulated time
        // let it finish, after which the success toast shows and the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.toast("保存成功");
        assertTrue(card.isFinishing());
    }

    @Test
    public void bindASuperiorFromTheListNearMe() {
        // The mentor is upgraded so that it can be bound to. The second user, logged in last, is
        // the one who does the binding.
        Shopper mentor = Shopper.register(null).upgrade();
        Shopper.register(null).login();
        allowWhatTheAppDeclares();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.41);
        here.setTime(System.currentTimeMillis());
        // A fresh fix with the GPS provider enabled, so that the screen's location request gets an
        // answer.
        shadowOf(locations).simulateLocation(here);
        // The geocoder shadow hands back this one address for a reverse lookup, which supplies the
        // district the nearby list uses.
        Address district = new Address(Locale.CHINA);
        district.setSubLocality("东城区");
        ((ShadowGeocoder) org.robolectric.shadow.api.Shadow.extract(new android.location.Geocoder(RuntimeEnvironment.getApplication())))
                .setFromLocation(Collections.singletonList(district));

        // any screen asks before an order is placed, as the goods page and the cart do
        AddressManageActivity screen = Screens.start(AddressManageActivity.class, new Intent().putExtra("title", "地址管理"));
        // This call alone must show the toast asking to bind a superior first and open the invite
        // dialog.
        screen.goBindUp(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.toast("请先绑定上级");
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());

        SmartRefreshLayout refresh = invite.findViewById(R.id.refresh);
        RecyclerView people = invite.findViewById(R.id.recyclerView);
        // The dialog loads nearby people through its refresh layout, so the wait needs the refresh
        // to end and at least one row to be present.
        MainLooper.until(() -> !refresh.isRefreshing() && !Screens.items(people).isEmpty());
        ((android.widget.EditText) invite.findViewById(R.id.et_phone)).setText(mentor.phone);
        click(invite.findViewById(R.id.tv_search));
        // Searching by the mentor's phone must narrow the list to exactly one row.
        MainLooper.until(() -> !refresh.isRefreshing() && Screens.items(people).size() == 1);
        click(Screens.row(people, 1, 0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_sure));
        Screens.toast("绑定成功，请继续下单");
        // The confirmed binding is stored as the app's fid, which must now equal the mentor's id.
        assertEquals(mentor.id, AppData.getFid());
    }

    @Test
    public void withoutALocationTheListStillOpens() {
        Shopper.register(null).login();
        allowWhatTheAppDeclares();
        AddressManageActivity screen = Screens.start(AddressManageActivity.class, new Intent().putExtra("title", "地址管理"));
        screen.goBindUp(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No location was simulated here, so the location request fails, yet the list dialog must
        // still be shown.
        assertTrue(ShadowToast.showedToast("定位失败，请检查定位权限和GPS"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
