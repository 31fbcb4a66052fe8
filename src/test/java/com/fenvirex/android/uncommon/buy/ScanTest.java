/*
 * Checks that ScanActivity binds a scanned user as the buyer's superior. scan() takes the intent
 * the scan screen started for a result, launches the library's CaptureActivity with it, and makes
 * it decode the given text. It then feeds the scanner's result intent back to the scan screen, so
 * no camera is needed. Text that is not a user id is refused by toast. A user's id brings up a
 * confirm dialog, and after confirming, my_info on the server reports that user as fid.
 */
package com.fenvirex.android.uncommon.buy;

import static com.fenvirex.android.uncommon.buy.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.ui.home.ScanActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Scan a user's code to bind that user as one's superior; the scanner returns the text the test hands it. */
@RunWith(MainLooper.Runner.class)
public class ScanTest {

    /** The scanner decodes this text and hands it back to the scan screen. */
    private static void scan(ScanActivity screen, String text) {
        // ScanActivity must already have started the scanner for a result when it opened;
        // otherwise this throws on null.
        Intent toScanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Shop.start(CaptureActivity.class, toScanner);
        // handleDecode must set the result intent read on the next line.
        scanner.handleDecode(text);
        // Hands back RESULT_OK with the intent the scanner set, completing the round trip.
        shadowOf(screen).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanACodeAndBindItsOwnerAsSuperior() {
        // Only this account's id is used, as the scanned text; the logged-in user is the buyer
        // created next.
        ShopAccount superior = ShopAccount.register("abc123");
        // false leaves this buyer without a superior before the scan.
        Shop me = Shop.buyer(false);
        ScanActivity screen = Shop.start(ScanActivity.class, new Intent());
        scan(screen, "http://not-a-user");
        Shop.toast("扫描内容无法正常解析");

        // Each scan uses a new ScanActivity, and so a new pending request to the scanner.
        ScanActivity again = Shop.start(ScanActivity.class, new Intent());
        scan(again, "" + superior.id);
        // The dialog can be showing before its confirm view exists, so the wait checks all three
        // conditions.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Shop.toast("成功绑定上级");
        // After binding, fid in my_info must equal the scanned user's id.
        assertEquals(superior.id, me.api("my_info").getAsJsonObject().get("fid").getAsInt());
    }
}
