/*
 * Drives the transfer screens: a payer logs in with a bound card, payees are registered on
 * WalletServer as real-name users, and each transfer is typed into TransToAccountActivity. The
 * order the server creates is then read back through WalletServer.lastOrder, by the fields DDLX,
 * DDZT, DDBH, DFHY, DDJE and CJSJ, and marked paid so that the recent payees and history screens
 * list it. The helper send holds the typing and waiting one transfer needs and returns the order
 * while it is still unpaid.
 */
package com.evvinia.sdkwallet.activity.trans;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.model.AccountInfo;
import com.evvinia.sdkwallet.model.OptionItem;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.fenvirex.android.uncommon.MainLooper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * A transfer to another wallet by phone: an unknown payee is refused, a known one gets an unpaid transfer order; once
 * paid, the payee is among the recent payees, and that payee's history lists the transfers to that payee alone.
 */
@RunWith(MainLooper.Runner.class)
public class TransferTest {

    @Test
    public void transfersToARegisteredPayeeAfterRefusingAnUnknownPhone() {
        String payer = WalletTestSession.newPhone();
        WalletTestSession.login(payer);
        WalletTestSession.bindCard(payer, WalletTestSession.CARDS[2]);
        String payeePhone = WalletTestSession.newPhone();
        // realNameUser returns the id that the order's DFHY is later compared with.
        String payee = WalletServer.realNameUser(payeePhone, "s" + payeePhone, "李四", "11010519491231002X");

        TransToAccountActivity transfer = Robolectric.buildActivity(TransToAccountActivity.class).setup().get();
        TextView name = transfer.findViewById(R.id.tv_check_name);
        // The remaining limit loads after the screen opens; typing before it arrives is not relied
        // on.
        MainLooper.until(() -> ((TextView) transfer.findViewById(R.id.tv_remain_limit_value)).getText().length() > 0);

        type(transfer, R.id.et_account_no, WalletTestSession.newPhone());
        // A number with no registered wallet is refused in the name label.
        MainLooper.until(() -> "对方未开通钱包".equals(name.getText().toString()));
        type(transfer, R.id.et_account_amount, "3");
        // With an unknown payee, Next stays disabled even though an amount has been typed.
        assertFalse(transfer.findViewById(R.id.btn_next_tep).isEnabled());

        JsonObject order = send(transfer, payer, payeePhone, "*四", "6.66", "还午饭钱");
        // The typed yuan become cents in DDJE: 6.66 is 666.
        assertEquals(666, order.get("DDJE").getAsLong());
        assertEquals(payee, order.get("DFHY").getAsString());
        // DDZT is "0" while the order is unpaid; only markPaid below changes it.
        assertEquals("0", order.get("DDZT").getAsString());
        WalletServer.markPaid(order.get("DDBH").getAsString());

        String otherPhone = WalletTestSession.newPhone();
        // A second payee; the same ID number is reused for this user.
        WalletServer.realNameUser(otherPhone, "s" + otherPhone, "王五", "11010519491231002X");
        TransToAccountActivity second = Robolectric.buildActivity(TransToAccountActivity.class).setup().get();
        // Each transfer uses a new screen; this second one, 12.30 to another payee, gives the
        // recent list two entries.
        WalletServer.markPaid(send(second, payer, otherPhone, "*五", "12.30", "拼车费").get("DDBH").getAsString());

        TransAccountActivity recent = Robolectric.buildActivity(TransAccountActivity.class).setup().get();
        ListView payees = recent.findViewById(R.id.lv_history_info);
        MainLooper.until(() -> payees.getAdapter().getCount() == 2);
        AccountInfo first = (AccountInfo) payees.getAdapter().getItem(0);
        // The test does not depend on the list's order; it picks the entry whose phone matches the
        // first payee.
        first = payeePhone.equals(first.getPhone()) ? first : (AccountInfo) payees.getAdapter().getItem(1);

        // the first payee's history: only the transfer to that payee, with its amount, date and remark
        TransAccountHistoryActivity.start(recent, first);
        TransAccountHistoryActivity history = Robolectric.buildActivity(TransAccountHistoryActivity.class,
                shadowOf(recent).getNextStartedActivity()).setup().get();
        // The loading dialog is awaited until it is hidden before the list is read.
        MainLooper.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView rows = (ListView) ((TlPullToRefreshListView) history.findViewById(R.id.lv_trans_history_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter for header views; unwrapping it leaves the
        // transfer rows only.
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // One row: the 12.30 transfer to the other payee must not appear here.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, rows);
        assertEquals("6.66", ((TextView) row.findViewById(R.id.tv_trans_right_amount)).getText().toString());
        assertEquals("还午饭钱", ((TextView) row.findViewById(R.id.tv_trans_right_info)).getText().toString());
        assertEquals("交易成功", ((TextView) row.findViewById(R.id.tv_right_state)).getText().toString());
        String day = order.get("CJSJ").getAsString();
        // The first eight characters of CJSJ are read as year, month and day and joined with
        // dashes, the form the row's date is expected to show.
        assertEquals(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8),
                ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void aPayeePickedFromContactsAfterAnotherIsTheOneTheOrderPays() {
        String payer = WalletTestSession.newPhone();
        WalletTestSession.login(payer);
        WalletTestSession.bindCard(payer, WalletTestSession.CARDS[2]);
        String typedPhone = WalletTestSession.newPhone();
        WalletServer.realNameUser(typedPhone, "s" + typedPhone, "李四", "11010519491231002X");
        String pickedPhone = WalletTestSession.newPhone();
        // Only the picked payee's id is kept, since the order must end up naming that payee and
        // not the one typed first.
        String picked = WalletServer.realNameUser(pickedPhone, "s" + pickedPhone, "王五", "11010519491231002X");

        TransToAccountActivity transfer = Robolectric.buildActivity(TransToAccountActivity.class).setup().get();
        TextView name = transfer.findViewById(R.id.tv_check_name);
        MainLooper.until(() -> ((TextView) transfer.findViewById(R.id.tv_remain_limit_value)).getText().length() > 0);
        type(transfer, R.id.et_account_no, typedPhone);
        // The typed payee is confirmed first, so the contact pick below replaces a payee that was
        // already accepted.
        MainLooper.until(() -> "*四".equals(name.getText().toString()));

        click(transfer, R.id.iv_account_no_list);
        OptionItem contact = new OptionItem();
        contact.setHint(pickedPhone);
        // The contact picker is not run; its result is handed straight back with an OptionItem
        // whose hint holds the picked phone.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("contactPersonData", contact));
        // The name label switches to the picked payee's masked name.
        MainLooper.until(() -> "*五".equals(name.getText().toString()));
        type(transfer, R.id.et_account_amount, "1.50");
        click(transfer, R.id.btn_next_tep);
        // lastOrder throws while the payer has no order yet, so that is treated as not ready; DDLX
        // "3" is what a transfer order is expected to carry.
        MainLooper.until(() -> {
            try {
                return "3".equals(WalletServer.lastOrder(payer).get("DDLX").getAsString());
            } catch (RuntimeException noOrderYet) {
                return false;
            }
        });
        // DFHY must name the picked payee, not the one typed before.
        assertEquals(picked, WalletServer.lastOrder(payer).get("DFHY").getAsString());
    }

    /** Sends the amount with a remark to a known payee from the transfer screen; returns the unpaid order. */
    private static JsonObject send(TransToAccountActivity transfer, String payer, String phone, String shownName,
            String yuan, String remark) {
        TextView name = transfer.findViewById(R.id.tv_check_name);
        MainLooper.until(() -> ((TextView) transfer.findViewById(R.id.tv_remain_limit_value)).getText().length() > 0);
        type(transfer, R.id.et_account_no, phone);
        // The payee has to be confirmed by its masked name before the amount and remark are typed.
        MainLooper.until(() -> shownName.equals(name.getText().toString()));
        type(transfer, R.id.et_account_amount, yuan);
        type(transfer, R.id.et_remart, remark);
        click(transfer, R.id.btn_next_tep);
        // Waits for a transfer order that is still unpaid, so an earlier order, already marked
        // paid, is not returned by mistake.
        MainLooper.until(() -> {
            try {
                JsonObject order = WalletServer.lastOrder(payer);
                return "3".equals(order.get("DDLX").getAsString()) && "0".equals(order.get("DDZT").getAsString());
            } catch (RuntimeException noOrderYet) {
                return false;
            }
        });
        // Fetched again after the wait, since the lambda cannot hand its result out.
        return WalletServer.lastOrder(payer);
    }
}
