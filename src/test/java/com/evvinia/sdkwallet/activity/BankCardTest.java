/*
 * Robolectric tests of the bank card screens, each run for a new logged-in phone against the
 * WalletServer stub. The add-card screen walks from the card number, through the card bin lookup,
 * to the holder, ID number, phone and a texted code. The local checks on the card's check digit
 * and the ID's check character refuse input before anything is sent. Lists are read either from
 * their adapters or, for the supported banks, by walking the shown views with bankNames.
 * SessionCache flags show what binding changed in shared state.
 */
package com.evvinia.sdkwallet.activity;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.fenvirex.android.uncommon.MainLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Bank cards: card bin (a credit card's type shows), bind with the texted code, the card list, unbind; a bad card or ID
 * number is refused; the add-card screen shows the supported banks. The first
 * card raises the safety level, which the authentication records show; the 星付卡 list of a user without one is empty.
 */
@RunWith(MainLooper.Runner.class)
public class BankCardTest {

    @Test
    public void bindsACardByTextedCodeThenListsAndUnbindsIt() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
                .putExtra("SHBH", "").putExtra("nextRoutePath", "finish");
        // The add-card screen is built with an empty SHBH and nextRoutePath set to finish. It
        // fetches SessionCache.walletShNo on its own, and the card checks below wait until that
        // value is set.
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
        MainLooper.until(() -> SessionCache.walletShNo != null && !SessionCache.walletShNo.isEmpty());

        type(add, R.id.add_card_name, "张三");
        type(add, R.id.add_card_card, "6222020200112345678"); // wrong check digit
        // This number fails the check digit locally, so a dialog shows and the error line under
        // the field becomes visible.
        click(add, R.id.btn);
        press(dialogWith("银行卡号有误"), R.id.alert_ok_btn);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_card_error).getVisibility());

        type(add, R.id.add_card_card, "4111111111111111"); // a credit card: the card bin's YHKZ is 00
        click(add, R.id.btn);
        // The card bin answer reveals the second step, whose type line reads 信用卡 for this card.
        MainLooper.until(() -> add.findViewById(R.id.add_card_01_002).getVisibility() == View.VISIBLE);
        assertEquals("信用卡", text(add, R.id.ime_add_card_01_t_002));
        click(add, R.id.btn_left); // back to the card number

        // Only the last digit differs from the refused number, and this one passes the check; its
        // card bin is a 工商银行 debit card (储蓄卡).
        type(add, R.id.add_card_card, "6222020200112345679");
        click(add, R.id.btn);
        MainLooper.until(() -> "工商银行".equals(text(add, R.id.ime_add_card_01_t_001)));
        assertEquals("储蓄卡", text(add, R.id.ime_add_card_01_t_002));
        type(add, R.id.add_card_idcard, "110105194912310021"); // wrong check character
        type(add, R.id.add_card_phone, phone);
        ((CheckBox) add.findViewById(R.id.cb_agree)).setChecked(true);
        // The ID number is checked before any code is requested, so only a toast shows.
        click(add, R.id.btn_to_sms);
        assertEquals(add.getString(R.string.account_id_error_hint), ShadowToast.getTextOfLatestToast());

        // With X as the check character the ID passes. The confirm button enables once the code
        // request has gone out, and the code is read back from the stub for this phone.
        type(add, R.id.add_card_idcard, "11010519491231002X");
        click(add, R.id.btn_to_sms);
        Button confirm = add.findViewById(R.id.last_confirm);
        MainLooper.until(confirm::isEnabled);
        type(add, R.id.ime_sms_verify_et, WalletServer.smsCode(phone));
        click(add, R.id.last_confirm);
        // Binding succeeds and the screen finishes; as the first card, it also sets
        // SessionCache.authenticated.
        MainLooper.until(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the first card names the user", SessionCache.authenticated);

        // The card list opens with one placeholder entry. The wait below holds only once the list
        // shows the single fetched 工商银行 card in its place.
        List<AccountsInfoVo> placeholder = new ArrayList<>();
        placeholder.add(new AccountsInfoVo(0, "使用新卡充值"));
        Intent list = new Intent(RuntimeEnvironment.getApplication(), MyCardDetailsActivity.class)
                .putExtra("accInfos", (Serializable) placeholder);
        MyCardDetailsActivity cards = Robolectric.buildActivity(MyCardDetailsActivity.class, list).setup().get();
        ListView listView = cards.findViewById(R.id.lv_bank_card);
        MainLooper.until(() -> listView.getAdapter().getCount() == 1
                && "工商银行".equals(((AccountsInfoVo) listView.getAdapter().getItem(0)).getBankName()));

        // The row view is built from the adapter and its delete button pressed directly. The
        // confirmation dialog must be accepted before the card is removed and the list screen
        // finishes.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.btn_delete_card).performClick();
        press(dialogWith(cards.getString(R.string.my_card_del_tip)), R.id.alert_ok_btn);
        MainLooper.until(cards::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddCardScreenShowsTheSupportedBanks() {
        WalletTestSession.login(WalletTestSession.newPhone());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
                .putExtra("SHBH", "").putExtra("nextRoutePath", "finish");
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
        // The supported-banks link starts SupportBankCardsActivity, which is built from the
        // started intent.
        click(add, R.id.add_card_show_list);
        Intent opened = shadowOf(add).getNextStartedActivity();
        assertEquals(SupportBankCardsActivity.class.getName(), opened.getComponent().getClassName());
        SupportBankCardsActivity list = Robolectric.buildActivity(SupportBankCardsActivity.class, opened).setup().get();
        ViewGroup pager = list.findViewById(R.id.viewpager_content);
        // Each poll collects names into a new list, so names from earlier polls are not counted
        // again.
        MainLooper.until(() -> bankNames(pager, new ArrayList<>()).size() >= 4);
        assertEquals("the hot banks head the list", Arrays.asList("工商银行", "农业银行", "中国银行", "建设银行"),
                bankNames(pager, new ArrayList<>()).subList(0, 4));
        // Page 0 of the pager is the debit RecyclerView. Only rows that are laid out and shown are
        // counted, so 招商银行 appears only after scrolling to the last item.
        RecyclerView debit = (RecyclerView) pager.getChildAt(0);
        debit.scrollToPosition(debit.getAdapter().getItemCount() - 1);
        MainLooper.until(() -> bankNames(pager, new ArrayList<>()).contains("招商银行"));
    }

    /** The bank names shown in the rows under the view. */
    private static List<String> bankNames(View view, List<String> names) {
        // Pre-order walk: a view with the bank name id counts only while it is shown, then every
        // child of a ViewGroup is visited. Names are appended to the given list, which is also
        // returned, so callers pass a new list each time.
        if (view.getId() == R.id.tv_support_bank_name && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bankNames(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstBoundCardRaisesTheLevelThatTheRecordsShow() {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[0]);
        AuthenticationRecordActivity records = Robolectric.buildActivity(AuthenticationRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.ptrlv_record);
        // After one card is bound, the records list must hold exactly one entry, whose memo reads
        // as the rise from level 1 to level 2.
        MainLooper.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("安全等级由1级变为2级", ((AuthenticationRecordActivity.Record) list.getAdapter().getItem(0)).memo);
    }

    @Test
    public void theStarCardListOfAUserWithoutOneStaysEmpty() {
        WalletTestSession.login(WalletTestSession.newPhone());
        TonglianCardActivity cards = Robolectric.buildActivity(TonglianCardActivity.class).setup().get();
        // The list is read only after the loading dialog has been created and then dismissed, that
        // is, once the fetch has answered. An empty answer leaves the adapter with no rows.
        MainLooper.until(() -> cards.getLoadingDialog() != null && !cards.getLoadingDialog().isShowing());
        assertEquals(0, ((ListView) cards.findViewById(R.id.lv_evvinia_card)).getAdapter().getCount());
    }
}
