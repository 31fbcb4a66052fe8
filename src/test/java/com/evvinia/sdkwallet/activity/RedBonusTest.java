/*
 * Drives the red-packet screens with Robolectric for a newly logged-in phone. GetRedBonusActivity
 * exchanges codes issued by WalletServer, and RedBonusRecordActivity lists the results in its cash
 * and integral tabs. Each test builds its activity with setup(), acts through the
 * WalletTestSession helpers, and waits with MainLooper before asserting on replies that arrive
 * later. The last two tests tap tabs or pull down while a reply is still pending.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Red packets: a wrong code is refused, an issued code pays its amount once, and the records show it. */
@RunWith(MainLooper.Runner.class)
public class RedBonusTest {

    @Test
    public void exchangesAnIssuedCodeAfterRefusingAWrongOne() {
        WalletTestSession.login(WalletTestSession.newPhone());
        // The amount is in cents: 888 later shows as ￥8.88 on the exchange screen and as 8.88 in
        // the record row.
        String code = WalletServer.issueBonusCode(888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetRedBonusActivity.class).putExtra("isCash", true);
        GetRedBonusActivity bonus = Robolectric.buildActivity(GetRedBonusActivity.class, intent).setup().get();

        // Appending X gives a code the server never issued, so confirming must raise the error
        // dialog; its OK button dismisses it before the real code is typed.
        type(bonus, R.id.et_bonus_code, code + "X");
        click(bonus, R.id.btn_true);
        press(dialogWith("您输入的兑换码有误或兑换码已过期"), R.id.alert_ok_btn);

        type(bonus, R.id.et_bonus_code, code);
        click(bonus, R.id.btn_true);
        TextView amount = bonus.findViewById(R.id.tv_amount);
        // tv_amount stays empty until the exchange reply is handled, so the test polls for text
        // instead of asserting straight after the click.
        MainLooper.until(() -> amount.getText().length() > 0);
        assertEquals("￥8.88元\n现金红包", amount.getText().toString());

        // Confirming the same code a second time gets the same error dialog, which shows that a
        // code pays only once; this time it is closed with cancel.
        click(bonus, R.id.btn_true);
        press(dialogWith("您输入的兑换码有误或兑换码已过期"), R.id.alert_cancel_btn);

        click(bonus, R.id.btn_right);
        // Robolectric does not launch started activities, so the intent is taken from the shadow
        // and built by hand.
        Intent records = shadowOf(bonus).getNextStartedActivity();
        RedBonusRecordActivity record = Robolectric.buildActivity(RedBonusRecordActivity.class, records).setup().get();
        // The pull-to-refresh view wraps the real ListView. Header views come first in its
        // adapter, so the first record sits at index getHeaderViewsCount().
        ListView list = (ListView) ((TlPullToRefreshListView) record.findViewById(R.id.lv_bonus_record_cssh)).getRefreshableView();
        MainLooper.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("8.88", ((TextView) row.findViewById(R.id.tv_bonus_amount)).getText().toString());
    }

    @Test
    public void aCashReplyFillsTheCashListAfterTheIntegralTabIsTapped() {
        WalletTestSession.login(WalletTestSession.newPhone());
        // Any issued amount will do here; it only has to add one row to the cash list.
        String code = WalletServer.issueBonusCode(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetRedBonusActivity.class).putExtra("isCash", true);
        GetRedBonusActivity bonus = Robolectric.buildActivity(GetRedBonusActivity.class, intent).setup().get();
        type(bonus, R.id.et_bonus_code, code);
        click(bonus, R.id.btn_true);
        MainLooper.until(() -> ((TextView) bonus.findViewById(R.id.tv_amount)).getText().length() > 0);

        Intent records = new Intent(RuntimeEnvironment.getApplication(), RedBonusRecordActivity.class).putExtra("isCash", false);
        RedBonusRecordActivity record = Robolectric.buildActivity(RedBonusRecordActivity.class, records).setup().get();
        MainLooper.untilAnswered();
        // the cash list is asked for, and the integral tab is tapped before its reply is handled
        record.findViewById(R.id.tv_red_bonus_cash).performClick();
        // Both taps come before untilAnswered, so the cash reply is handled after the integral tab
        // is current; it must still land in the cash list and leave the integral list empty.
        record.findViewById(R.id.tv_red_bonus_integral).performClick();
        MainLooper.untilAnswered();
        assertEquals(1, rows(record, R.id.lv_bonus_record_cssh));
        assertEquals(0, rows(record, R.id.lv_bonus_record_integral));
    }

    @Test
    public void aPullDownEndsWithoutALoadingDialogAndATabsFirstLoadShowsOne() {
        WalletTestSession.login(WalletTestSession.newPhone());
        Intent records = new Intent(RuntimeEnvironment.getApplication(), RedBonusRecordActivity.class).putExtra("isCash", true);
        RedBonusRecordActivity record = Robolectric.buildActivity(RedBonusRecordActivity.class, records).setup().get();
        TlPullToRefreshListView cash = record.findViewById(R.id.lv_bonus_record_cssh);
        MainLooper.untilAnswered();
        // Starts a refresh as a pull down does; once its reply is handled, no loading dialog may
        // be showing.
        cash.setRefreshing(false);
        MainLooper.untilAnswered();
        assertFalse(record.getLoadingDialog().isShowing());

        // a pull down, then the integral tab before the pull's reply
        cash.setRefreshing(false);
        record.findViewById(R.id.tv_red_bonus_integral).performClick();
        // The tab's first load shows the loading dialog at once, even though the pull's reply is
        // still pending.
        assertTrue(record.getLoadingDialog().isShowing());
        MainLooper.untilAnswered();
        // The pull's refreshing state must still end after the tab switch.
        assertFalse(cash.isRefreshing());
    }

    /**
     * Counts data rows only, because the adapter count includes headers and footers: 1 header, 1
     * record and 1 footer give 1.
     */
    private static int rows(Activity screen, int id) {
        ListView list = (ListView) ((TlPullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
