/*
 * Follows a water bill from the utilities entrance through the item, the company picked for it,
 * the account number check, the bill query and the hand-off to the pay screen; after payment, it
 * checks that no bill is due and that the account is kept in the history. The helper next waits
 * for an activity start, checks its class and builds that activity from the intent, because
 * Robolectric only records started activities.
 */
package com.evvinia.sdkwallet.activity.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Utilities: the item types of the city, the company, the account number checked as the company asks, the bill to pay. */
@RunWith(MainLooper.Runner.class)
public class UtilitiesTest {

    @Before
    public void startWallet() {
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        MainLooper.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aWaterBillIsFoundForTheAccountAndHandedToThePayScreen() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        // Gives SessionCache.lastLoginTime a value before any utilities screen opens.
        SessionCache.lastLoginTime = "2024-01-01 08:00:00";
        // Registers a due bill of 3560 cents for this company code and account number; it is shown
        // later as 35.60.
        WalletServer.dueBill("SHW01", "31008866", 3560);

        UtilityEntranceActivity entrance = Robolectric.buildActivity(UtilityEntranceActivity.class).setup().get();
        GridView items = entrance.findViewById(R.id.gv_available_item);
        MainLooper.until(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        // The first of the three items; null is passed as the view, so only the position is used.
        items.performItemClick(null, 0, 0);
        UtilityEntranceDetailActivity detail = next(entrance, UtilityEntranceDetailActivity.class);
        GridView tags = detail.findViewById(R.id.gv_jiaofei_labels);
        MainLooper.until(() -> tags.getAdapter().getCount() == 2);

        detail.findViewById(R.id.rl_select_jiaofei_unit).performClick();
        // The company list is started for a result; the start is recorded in both queues, so the
        // plain one is drained next.
        Intent pickCompany = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).getNextStartedActivity(); // the same start, also kept among the plain ones
        UtilityCompanyListActivity companies = Robolectric.buildActivity(UtilityCompanyListActivity.class, pickCompany).setup().get();
        ListView list = companies.findViewById(R.id.lv_company_list);
        MainLooper.until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The company list's own result intent is fed back to the detail screen as RESULT_OK, as a
        // real return would do.
        shadowOf(detail).receiveResult(pickCompany, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        MainLooper.until(() -> "上海城投水务".equals(text(detail, R.id.tv_jiaofei_unit_name)));

        ((TextView) detail.findViewById(R.id.etv_billkey_hint)).setText("3100");
        detail.findViewById(R.id.btn_next_step).performClick();
        // Four digits are refused in the error label, and no screen is started.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_error_info).getVisibility());
        assertEquals("请输入8位户号", text(detail, R.id.tv_error_info));

        // The two tags are awaited again before the retry, so the retry does not run while the
        // screen is still reloading.
        MainLooper.until(() -> ((GridView) detail.findViewById(R.id.gv_jiaofei_labels)).getAdapter().getCount() == 2);
        ((TextView) detail.findViewById(R.id.etv_billkey_hint)).setText("31008866");
        detail.findViewById(R.id.btn_next_step).performClick();
        UtilityQueryBillsActivity bills = next(detail, UtilityQueryBillsActivity.class);
        // 3560 cents are shown as 35.60 yuan.
        MainLooper.until(() -> "待缴费 35.60元".equals(text(bills, R.id.tv_sum_amount)));
        ((ListView) bills.findViewById(R.id.lv_bill_list)).performItemClick(null, 0, 0);
        MainLooper.until(() -> shadowOf(bills).peekNextStartedActivity() != null);
        Intent pay = shadowOf(bills).getNextStartedActivity();
        assertEquals(CombinationPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the same 3560 cents as the bill.
        assertEquals(3560L, pay.getLongExtra("payAmount", 0));

        // once paid nothing is due, and the account stays in the history under its tag
        WalletServer.markPaid(pay.getStringExtra("orderNo"));
        // Reopened with the same intent, the query runs again against the paid order.
        UtilityQueryBillsActivity again = Robolectric.buildActivity(UtilityQueryBillsActivity.class, bills.getIntent()).setup().get();
        MainLooper.until(() -> "暂未查到欠费".equals(text(again, R.id.tv_sum_amount)));
        UtilityHistoryActivity history = Robolectric.buildActivity(UtilityHistoryActivity.class).setup().get();
        android.widget.ExpandableListView accounts = history.findViewById(R.id.elv_utility_list);
        // One group holding one account: the paid account stays under its tag.
        MainLooper.until(() -> accounts.getExpandableListAdapter().getGroupCount() == 1
                && accounts.getExpandableListAdapter().getChildrenCount(0) == 1);
    }
}
