/*
 * Tests the settings screen: the push switch, clearing the cache, the update check with and
 * without a newer build, the two agreement links and logging out. Each test opens the screen
 * through loaded(), which waits for the loading dialog that setup shows to close. That close means
 * the user's info has arrived. Most actions are clicks followed by a wait on a toast, a dialog or
 * a started intent. An already-true wait between clicks gives the click debouncer time to re-arm.
 */
package com.fenvirex.android.uncommon.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.dialog.UpdateApkDialog;
import com.fenvirex.android.uncommon.ui.login.activity.UserAgreementActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(MainLooper.Runner.class)
public class SettingActivityTest {

    /** Opens the settings and waits for the user's info to load. */
    private static SettingActivity loaded() {
        // Built with an explicit intent, as the app opens it from inside.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        // Relies on setup showing a loading dialog; if it did not, the latest dialog would be one
        // from earlier and the wait would prove nothing.
        Dialog loading = ShadowDialog.getLatestDialog();
        MainLooper.until(() -> !loading.isShowing());
        return activity;
    }

    @Test
    public void pushSwitchClearCacheCheckUpdateAgreementAndLogOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopAccount.register("secret1").login();
        // A 4096-byte file in the cache directory makes the shown cache size non-zero, so the
        // clear has something to remove.
        Files.write(new File(app.getCacheDir(), "pictures.tmp").toPath(), new byte[4096]);
        SettingActivity activity = loaded();
        TextView cacheSize = activity.findViewById(R.id.tv_cacheSize);
        assertFalse("0K".equals(cacheSize.getText().toString()));
        // a new user gets no pushes (is_push 1): the switch shows off, a click turns them on at the server
        CheckBox push = activity.findViewById(R.id.toggle);
        assertFalse(push.isChecked());
        // Keeps the first load's dialog, so the wait below can tell the reload after the switch
        // from the load that already ended.
        Dialog firstLoad = ShadowDialog.getLatestDialog();
        push.performClick();
        // the switch reloads the user's info after the server took it
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != firstLoad && !ShadowDialog.getLatestDialog().isShowing());
        // A freshly opened screen reads the state back from the server, so a checked switch there
        // shows the server stored the change.
        assertTrue(((CheckBox) loaded().findViewById(R.id.toggle)).isChecked());

        activity.findViewById(R.id.rl_clearCache).performClick();
        // The confirm dialog is taken right after the click, before any other dialog can become
        // the latest.
        Dialog confirm = ShadowDialog.getLatestDialog();
        MainLooper.until(() -> true);
        confirm.findViewById(R.id.tv_sure).performClick();
        // The explicit second argument gives the cache clear its own limit; the label reads 0K
        // only after the cache is emptied.
        MainLooper.until(() -> "0K".equals(cacheSize.getText().toString()), 15_000);
        assertFalse(new File(app.getCacheDir(), "pictures.tmp").exists());

        activity.findViewById(R.id.rl_checkUpdate).performClick();
        // The package's own version is left as is in this test, so the check ends in the
        // up-to-date toast and no dialog.
        MainLooper.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.user_explan).performClick();
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The user agreement and the privacy link (yinsi) open the same screen, with type=1 and
        // type=2 of the same agreement URL.
        assertEquals(Configure.BASE_URL + "app_system_agreement?type=1", agreement.getStringExtra("url"));
        MainLooper.until(() -> true);
        activity.findViewById(R.id.yinsi).performClick();
        assertEquals(Configure.BASE_URL + "app_system_agreement?type=2", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        MainLooper.until(() -> true);
        activity.findViewById(R.id.btn_logout).performClick();
        MainLooper.until(() -> true); // lets the bound clicks' debouncer re-arm before the next test
        // Logging out clears the stored login flag and sets the user id to 0.
        assertFalse(AppData.isLogin());
        assertEquals(0, AppData.getUserId());
        // the first screen opens on a cleared stack, so Back cannot return to the logged-in screens
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void offersTheNewVersionAndOpensItsDownload() {
        Application app = RuntimeEnvironment.getApplication();
        // Same trick as in the main screen's test: an installed 0.9 is older than the server's
        // 1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ShopAccount.register("secret1").login();
        SettingActivity activity = loaded();
        activity.findViewById(R.id.rl_checkUpdate).performClick();
        MainLooper.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        // Here the dialog shows its cancel button, so the update can be turned down.
        assertTrue(update.findViewById(R.id.tv_cancel).isShown());

        shadowOf(app).clearNextStartedActivities();
        update.findViewById(R.id.tv_update).performClick();
        MainLooper.until(() -> true);
        Intent download = shadowOf(app).getNextStartedActivity();
        // The download opens as an ACTION_VIEW intent on the APK's URL, so the system decides
        // which app handles it.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(Configure.BASE_URL + "download/app-1.0.apk"), download.getData());
    }
}
