/*
 * Checks two shared screen behaviours under Robolectric. contactConsumer sends a logged-out user
 * to LoginActivity, and the same screen dials Configure.PHONE_NO once a user is logged in. The web
 * page screen shows its "title" extra and loads its "url" extra.
 */
package com.fenvirex.android.uncommon.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.login.activity.UserAgreementActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(MainLooper.Runner.class)
public class BaseActivityTest {

    @Test
    public void customerServiceDialsTheServicePhoneOnceLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clears activities started during setup, so the next read gets the one that
        // contactConsumer starts.
        shadowOf(app).clearNextStartedActivities();
        screen.contactConsumer();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The screen is not rebuilt, so the different outcome below comes only from the login
        // state at the time of the call.
        ShopAccount.register("secret1").login();
        screen.contactConsumer();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries a tel: URI built from Configure.PHONE_NO, not a call that dials
        // directly.
        assertEquals(Uri.parse("tel:" + Configure.PHONE_NO), dial.getData());
    }

    @Test
    public void webPageShowsTheUrlItIsGivenUnderItsTitle() {
        // as the settings' user agreement entry opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class)
                .putExtra("title", "用户协议")
                .putExtra("url", Configure.BASE_URL + "app_system_agreement?type=1");
        // setup() runs create, start and resume, so the title view and the WebView are filled
        // before the checks.
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        WebView page = activity.findViewById(R.id.webView);
        // The WebView must load exactly the url extra, query string included.
        assertEquals(Configure.BASE_URL + "app_system_agreement?type=1", shadowOf(page).getLastLoadedUrl());
    }
}
