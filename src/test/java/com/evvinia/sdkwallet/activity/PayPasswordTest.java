package com.evvinia.sdkwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the pay password: a weak new one is refused, the new one is typed twice, the server takes the pair. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private static PayPasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(PayPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void changesThePayPasswordAfterAWeakOneIsRefused() {
        WalletTestSession.login(WalletTestSession.newPhone());
        Intent newOne = new Intent(RuntimeEnvironment.getApplication(), PayPasswordActivity.class)
                .putExtra("toGoActivity", PayPasswordActivity.class.getName())
                .putExtra("type", "0x002").putExtra("old_pay_password", "135790");
        PayPasswordActivity second = open(newOne);
        GridPasswordView grid = second.findViewById(R.id.pay_password_001);
        WalletTestSession.typePassword(grid, "123456");
        assertEquals("安全等级过低，请重新设置", ShadowToast.getTextOfLatestToast());

        grid.clearAll();
        WalletTestSession.typePassword(grid, "246813");
        MainLooper.until(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(second).getNextStartedActivity();
        assertEquals("0x003", confirm.getStringExtra("type"));
        assertEquals("246813", confirm.getStringExtra("new_pay_password"));

        PayPasswordActivity third = open(confirm);
        GridPasswordView again = third.findViewById(R.id.pay_password_001);
        WalletTestSession.typePassword(again, "246814");
        assertEquals(third.getString(R.string.tow_password_error), ShadowToast.getTextOfLatestToast());
        WalletTestSession.typePassword(again, "246813");
        MainLooper.until(third::isFinishing);
        assertEquals(third.getString(R.string.pay_password_update_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(third.isFinishing());
    }
}
