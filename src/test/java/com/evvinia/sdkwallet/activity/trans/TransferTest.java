package com.evvinia.sdkwallet.activity.trans;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.model.AccountInfo;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A transfer to another wallet by phone: an unknown payee is refused, a known one gets an unpaid transfer order; once
 * paid, the payee is among the recent payees.
 */
@RunWith(MainLooper.Runner.class)
public class TransferTest {

    @Test
    public void transfersToARegisteredPayeeAfterRefusingAnUnknownPhone() {
        String payer = WalletTestSession.newPhone();
        WalletTestSession.login(payer);
        WalletTestSession.bindCard(payer, WalletTestSession.CARDS[2]);
        String payeePhone = WalletTestSession.newPhone();
        String payee = WalletServer.realNameUser(payeePhone, "s" + payeePhone, "李四", "11010519491231002X");

        TransToAccountActivity transfer = Robolectric.buildActivity(TransToAccountActivity.class).setup().get();
        TextView name = transfer.findViewById(R.id.tv_check_name);
        MainLooper.until(() -> ((TextView) transfer.findViewById(R.id.tv_remain_limit_value)).getText().length() > 0);

        type(transfer, R.id.et_account_no, WalletTestSession.newPhone());
        MainLooper.until(() -> "对方未开通钱包".equals(name.getText().toString()));
        type(transfer, R.id.et_account_amount, "3");
        assertFalse(transfer.findViewById(R.id.btn_next_tep).isEnabled());

        type(transfer, R.id.et_account_no, payeePhone);
        MainLooper.until(() -> "*四".equals(name.getText().toString()));
        type(transfer, R.id.et_account_amount, "3");
        click(transfer, R.id.btn_next_tep);
        MainLooper.until(() -> {
            try {
                return "3".equals(WalletServer.lastOrder(payer).get("DDLX").getAsString());
            } catch (RuntimeException noOrderYet) {
                return false;
            }
        });
        JsonObject order = WalletServer.lastOrder(payer);
        assertEquals(300, order.get("DDJE").getAsLong());
        assertEquals(payee, order.get("DFHY").getAsString());
        assertEquals("0", order.get("DDZT").getAsString());

        WalletServer.markPaid(order.get("DDBH").getAsString());
        TransAccountActivity recent = Robolectric.buildActivity(TransAccountActivity.class).setup().get();
        ListView payees = recent.findViewById(R.id.lv_history_info);
        MainLooper.until(() -> payees.getAdapter().getCount() == 1);
        assertEquals(payeePhone, ((AccountInfo) payees.getAdapter().getItem(0)).getPhone());
    }
}
