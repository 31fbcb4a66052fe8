/*
 * Tests for the phone top-up and fuel-card screens, run under MainLooper's runner, which lets each
 * test end only after its outstanding requests and timers have finished. Each test initializes the
 * wallet SDK, logs in a new phone number through WalletTestSession, and builds the screen with a
 * "sysid" extra. Denominations and orders arrive from other threads, so every check that depends
 * on them polls the main looper with MainLooper.until instead of reading the views straight after
 * setup. The pay screen is never launched: the test reads the intent the top-up screen queued for
 * it.
 */
package com.evvinia.sdkwallet.activity.quick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.vo.PhonePayVo;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone top-up: the denominations, the number typed, the order handed to the pay screen; a fuel card's denominations. */
@RunWith(MainLooper.Runner.class)
public class TopUpTest {

    /**
     * Runs before each test because Robolectric gives every test a new application, and the SDK
     * must be initialized against that one.
     */
    @Before
    public void startWallet() {
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPickedDenominationForATypedNumberBecomesAnOrderToPay() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class).putExtra("sysid", "LIFE0008");
        PhoneRechargeActivity topUp = Robolectric.buildActivity(PhoneRechargeActivity.class, open).setup().get();
        GridView denominations = topUp.findViewById(R.id.gv_recharge_info);
        // The grid fills only after a reply arrives, so right after setup it would still be empty
        // or hidden; the wait ends once it shows exactly four items.
        MainLooper.until(() -> denominations.getAdapter().getCount() == 4 && denominations.getVisibility() == View.VISIBLE);

        TextView number = topUp.findViewById(R.id.recharge_phoneno);
        // Seven digits, short of eleven, so the commit click below shows a toast and starts
        // nothing.
        number.setText("1391234");
        topUp.findViewById(R.id.recharge_commit_btn).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        number.setText("13912345678");
        // The field regroups the digits as they are set, 3-4-4, so the text read back carries two
        // spaces.
        assertEquals("139 1234 5678", number.getText().toString());
        // Picks the denomination at position 1, the second one. No row view is passed, so the
        // screen's listener receives null for the view.
        denominations.performItemClick(null, 1, 1);
        topUp.findViewById(R.id.recharge_commit_btn).performClick();
        // The pay screen starts only after the order request answers. peek leaves the intent
        // queued for getNextStartedActivity below.
        MainLooper.until(() -> shadowOf(topUp).peekNextStartedActivity() != null);
        Intent pay = shadowOf(topUp).getNextStartedActivity();
        assertEquals(CombinationPayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount the pay screen receives for the second denomination; a missing extra would
        // read as the default 0 and fail.
        assertEquals(2990L, pay.getLongExtra("payAmount", 0));
        assertEquals("话费充值", pay.getStringExtra("orderName"));
        assertEquals("0103", pay.getStringExtra("subTrageType"));
    }

    @Test
    public void switchingToDataTopUpListsTheNumbersDataPacks() {
        WalletTestSession.login(WalletTestSession.newPhone());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class).putExtra("sysid", "LIFE0008");
        PhoneRechargeActivity topUp = Robolectric.buildActivity(PhoneRechargeActivity.class, open).setup().get();
        GridView denominations = topUp.findViewById(R.id.gv_recharge_info);
        MainLooper.until(() -> denominations.getAdapter().getCount() == 4 && denominations.getVisibility() == View.VISIBLE);
        MainLooper.untilAnswered(); // the number's field asks for its denominations too; a later phone reply would fill the list

        topUp.findViewById(R.id.btn_flow_pay).performClick();
        // A count of 4 alone would already be true of the old list, so the wait also checks that
        // the first item is of type FLOW_PAY.
        MainLooper.until(() -> denominations.getVisibility() == View.VISIBLE && denominations.getAdapter().getCount() == 4
                && ((PhonePayVo) denominations.getAdapter().getItem(0)).getaType() == PhonePayVo.FLOW_PAY);
    }

    @Test
    public void aFuelCardOffersItsDenominationsInYuanBesideTheirPrice() {
        WalletTestSession.login(WalletTestSession.newPhone());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OilRechargeActivity.class).putExtra("sysid", "LIFE0021");
        OilRechargeActivity fuel = Robolectric.buildActivity(OilRechargeActivity.class, open).setup().get();
        for (char digit : "1000113100012345678".toCharArray()) { // typed key by key, as the card field groups them
            ((TextView) fuel.findViewById(R.id.et_oilcard_no)).append(String.valueOf(digit));
        }
        GridView denominations = fuel.findViewById(R.id.gv_recharge_info);
        // The denominations load only once the full card number has been typed.
        MainLooper.until(() -> denominations.getAdapter().getCount() == 3);
        // Builds the first cell straight from the adapter, as the grid would, so its labels can be
        // read without laying out the grid.
        View first = denominations.getAdapter().getView(0, null, denominations);
        assertEquals("100", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        // The price label adds a prefix and two decimals, while tv_money shows the bare amount.
        assertEquals("售价:100.00元", ((TextView) first.findViewById(R.id.tv_pay_money)).getText().toString());
    }
}
