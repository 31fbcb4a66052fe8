/*
 * Robolectric tests of the shipping-address screens and the personal-data screen, each with a
 * freshly logged-in phone. An address is entered on PersonDataAddAddressActivity, its region set
 * from a wheel picker shown in a popup, and then saved. A new PersonDataMyAddrListActivity reads
 * the address back, and an edit is opened from the list's own started Intent. Saves and loads
 * finish later, so each step waits through MainLooper.until for the screen to finish or the list
 * to fill.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.locationchoose.WheelView;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shipping addresses: the region comes from the wheel picker, a too short street is refused, the saved one is listed;
 * the settings show the real-name state.
 */
@RunWith(MainLooper.Runner.class)
public class PersonDataTest {

    @Test
    public void savesAnAddressPickedFromTheRegionWheelsAndListsIt() {
        WalletTestSession.login(WalletTestSession.newPhone());
        PersonDataAddAddressActivity add = Robolectric.buildActivity(PersonDataAddAddressActivity.class).setup().get();
        type(add, R.id.etv_send_to, "王五");
        type(add, R.id.etv_contact_phone, "13912345678");
        click(add, R.id.etv_account_region);
        // The picker is not among the activity's views; it is the content of the latest popup
        // window the application has shown.
        android.view.View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The confirm button is pressed on every pass until the region field reads the three names
        // joined by '-', since the wheels may not be filled on the first pass.
        MainLooper.until(() -> {
            picker.findViewById(R.id.btn_myinfo_sure).performClick();
            return "北京市-北京市-东城区".equals(((EditText) add.findViewById(R.id.etv_account_region)).getText().toString());
        });

        type(add, R.id.etv_detailed_addr, "一号");
        click(add, R.id.btn_save);
        // Two characters of street are refused with a dialog; the seven-character street below
        // meets the minimum of five that the dialog names.
        press(dialogWith("街道门牌号不少于5个字"), R.id.alert_ok_btn);

        type(add, R.id.etv_detailed_addr, "东长安街一号院");
        click(add, R.id.btn_save);
        MainLooper.until(add::isFinishing);

        PersonDataMyAddrListActivity list = Robolectric.buildActivity(PersonDataMyAddrListActivity.class).setup().get();
        RecyclerView addresses = list.findViewById(R.id.rlv_addrs);
        // Exactly one row shows that the refused save added nothing.
        MainLooper.until(() -> addresses.getAdapter().getItemCount() == 1);
        assertEquals(1, addresses.getAdapter().getItemCount());
    }

    @Test
    public void editingOnlyTheNameKeepsThePickedRegion() {
        WalletTestSession.login(WalletTestSession.newPhone());
        PersonDataAddAddressActivity add = Robolectric.buildActivity(PersonDataAddAddressActivity.class).setup().get();
        type(add, R.id.etv_send_to, "王五");
        type(add, R.id.etv_contact_phone, "13912345678");
        type(add, R.id.etv_detailed_addr, "淮海中路一号院");
        click(add, R.id.etv_account_region);
        android.view.View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Province index 1 picks 上海市 and index 0 the first province, so the saved region is the
        // second province and not the wheel's first one.
        for (String region : new String[]{"北京市-北京市-东城区", "上海市-上海市-黄浦区"}) { // the first wheels fill, then the second province
            MainLooper.until(() -> {
                ((WheelView) picker.findViewById(R.id.provinceView)).setCurrentItem(region.startsWith("上海") ? 1 : 0);
                picker.findViewById(R.id.btn_myinfo_sure).performClick();
                return region.equals(((EditText) add.findViewById(R.id.etv_account_region)).getText().toString());
            });
        }
        click(add, R.id.btn_save);
        MainLooper.until(add::isFinishing);

        PersonDataMyAddrListActivity list = Robolectric.buildActivity(PersonDataMyAddrListActivity.class).setup().get();
        // The modify button starts the edit screen, and building it from that Intent opens it on
        // the saved address.
        firstAddress(list).findViewById(R.id.btn_modify).performClick();
        PersonDataAddAddressActivity edit = Robolectric.buildActivity(PersonDataAddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(edit, R.id.etv_send_to, "赵六");
        click(edit, R.id.btn_save);
        MainLooper.until(edit::isFinishing);

        android.view.View row = firstAddress(Robolectric.buildActivity(PersonDataMyAddrListActivity.class).setup().get());
        assertEquals("赵六", ((TextView) row.findViewById(R.id.tv_addr_name)).getText().toString());
        // The row joins the region's three names without the dashes and appends the street, so the
        // kept region reads 上海市上海市黄浦区 before 淮海中路一号院.
        assertEquals("上海市上海市黄浦区淮海中路一号院", ((TextView) row.findViewById(R.id.tv_addr_detail)).getText().toString());
    }

    /** The first listed address, bound, once the list has loaded. */
    @SuppressWarnings("unchecked")
    private static android.view.View firstAddress(PersonDataMyAddrListActivity list) {
        RecyclerView addresses = list.findViewById(R.id.rlv_addrs);
        MainLooper.until(() -> addresses.getAdapter().getItemCount() == 1);
        // Creates and binds the holder by hand at position 0 with view type 0, so the row's text
        // can be read without the RecyclerView laying out its children.
        RecyclerView.ViewHolder holder = addresses.getAdapter().createViewHolder(addresses, 0);
        addresses.getAdapter().bindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void theSettingsShowTheRealNameThatTheCardBindingGave() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        PersonDataActivity settings = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        // Binding the card is the only step before this check, and the real-name field then reads
        // 已实名.
        assertEquals("已实名", ((TextView) settings.findViewById(R.id.tv_account_real_name)).getText().toString());
    }
}
