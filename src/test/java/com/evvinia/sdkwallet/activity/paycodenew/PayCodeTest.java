/*
 * Runs the pay code screen and its settings end to end with Robolectric, MqttBroker and
 * WalletServer. Before each test, login() starts the broker, initializes the SDK, logs in a new
 * phone with one bound card and copies the client's session id into SessionCache. openPayCode()
 * stores its controller in screen so that close() can wait for pending replies and then tear the
 * screen down. Helpers read the code the way a user does, follow the started result activity, and
 * search every window the activity's window manager holds, so views inside popups and dialogs are
 * found too.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import static com.evvinia.sdkwallet.WalletTestSession.click;
import static com.evvinia.sdkwallet.WalletTestSession.dialogWith;
import static com.evvinia.sdkwallet.WalletTestSession.press;
import static com.evvinia.sdkwallet.WalletTestSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.activity.FreeAmountActivity;
import com.evvinia.sdkwallet.activity.PayReverseSweepStateActivity;
import com.evvinia.sdkwallet.activity.conbinationpayorder.PaySettingOrderForConbinationPayActivity;
import com.evvinia.sdkwallet.activity.paycode.OpenYunQuickAccountActivityAip;
import com.evvinia.sdkwallet.activity.paycode.YunQuickPaySettingActivityAip;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.stub.MqttBroker;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.PayEditText;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.fenvirex.android.uncommon.MainLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The pay code: the code shows, a merchant scans it (through the stand-in) and the result comes back over MQTT. Its
 * settings keep the order of the pay accounts; the quick account opens with a card and orders its own, and the 银联
 * tab then pays with the card picked from its 付款方式 list.
 */
@RunWith(MainLooper.Runner.class)
public class PayCodeTest {
    /**
     * Set in login(); the quick-account tests type it and compare the prefilled phone field with
     * it.
     */
    private String phone;
    /**
     * Set only by openPayCode or the promotion test; close() skips the teardown while it is null.
     */
    private ActivityController<PayCodeActivity> screen;

    @Before
    public void login() {
        MqttBroker.start();
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[1]);
        // Copies the logged-in client's session id into SessionCache after the login, so the two
        // hold the same session.
        SessionCache.sessionId = SecureHttpClient.getInstance().getSessionId();
    }

    /** Leaving the pay code screen ends its subscription, as a user closing it does. */
    @After
    public void close() {
        if (screen != null) {
            MainLooper.untilAnswered(); // a code that comes after the screen is gone would start its refresh again
            screen.pause().stop().destroy();
        }
    }

    private PayCodeActivity openPayCode() {
        // setup() carries the activity through create, start and resume; the controller is kept so
        // that close() and the quick-pay test can drive later lifecycle steps.
        screen = Robolectric.buildActivity(PayCodeActivity.class).setup();
        return screen.get();
    }

    /** Reads the code number the way a user does: tapping its hint and confirming the tip opens the full-screen code. */
    private static String showCode(PayCodeActivity payCode) {
        TextView hint = payCode.findViewById(R.id.tv_show_pay_number_code);
        // The hint becomes visible only once a code has loaded, and the tip dialog must be
        // confirmed before the full-screen number appears.
        MainLooper.until(hint::isShown);
        hint.performClick();
        press(dialogWith(payCode.getString(R.string.tl_app_show_pay_bar_code_desc)), R.id.alert_ok_btn);
        TextView number = payCode.findViewById(R.id.tv_show_code_content);
        assertTrue(number.isShown());
        return number.getText().toString();
    }

    /** The result screen the pay code opens once the merchant's order is settled or waiting. */
    private static PayReverseSweepStateActivity resultScreen(PayCodeActivity payCode) {
        // peek only looks, so the wait consumes nothing; get then removes the intent, so a later
        // check sees only newer starts.
        MainLooper.until(() -> shadowOf(payCode).peekNextStartedActivity() != null);
        Intent next = shadowOf(payCode).getNextStartedActivity();
        assertEquals(PayReverseSweepStateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PayReverseSweepStateActivity.class, next).setup().get();
    }

    private static String state(PayReverseSweepStateActivity result) {
        return ((TextView) result.findViewById(R.id.reverse_pay_state)).getText().toString();
    }

    @Test
    public void scanAboveTheFreeLimitAsksThePasswordAndTheResultFollowsThePayment() {
        PayCodeActivity payCode = openPayCode();
        // 1500 cents is 15.00. That is enough to need a password, so a PayEditText must appear,
        // and the merchant name and returned order id are checked on the result screen.
        String order = WalletServer.merchantScan(showCode(payCode), 1500, "街角便利店");

        View[] password = new View[1];
        // A one-element array lets the lambda keep the view it found; the password box may sit in
        // a popup window, which is why find searches every window.
        MainLooper.until(() -> (password[0] = find(payCode, PayEditText.class)) != null);
        // Digits are appended one at a time, as separate key presses would add them.
        for (char digit : "246801".toCharArray()) {
            ((PayEditText) password[0]).append(String.valueOf(digit));
        }
        PayReverseSweepStateActivity result = resultScreen(payCode);
        // The result first shows the order as processing; only markPaid on the server moves it to
        // success, and the screen learns of that later.
        MainLooper.until(() -> "订单处理中".equals(state(result)));
        assertEquals("街角便利店", ((TextView) result.findViewById(R.id.reverse_pay_seller_name)).getText().toString());
        assertEquals(order, ((TextView) result.findViewById(R.id.reverse_pay_order_id)).getText().toString());

        WalletServer.markPaid(order);
        MainLooper.until(() -> "支付成功".equals(state(result)));
        assertEquals("15.00", ((TextView) result.findViewById(R.id.reverse_pay_money)).getText().toString());
    }

    @Test
    public void scanWithinTheFreeLimitNeedsNoPassword() {
        Intent free = new Intent(RuntimeEnvironment.getApplication(), FreeAmountActivity.class)
                .putExtra("key", "k").putExtra("password", "_CKB2_x_0000000000000000");
        FreeAmountActivity amounts = Robolectric.buildActivity(FreeAmountActivity.class, free).setup().get();
        amounts.findViewById(R.id.btn_free_amount_confirm).performClick();
        MainLooper.until(amounts::isFinishing);
        assertTrue(SessionCache.loginPasswordSet);
        assertEquals(20000L, (long) SessionCache.passwordStrength);

        PayCodeActivity payCode = openPayCode();
        // The 800-cent scan must then reach the processing result with no password box in any
        // window.
        WalletServer.merchantScan(showCode(payCode), 800, "早餐铺");
        PayReverseSweepStateActivity result = resultScreen(payCode);
        MainLooper.until(() -> "订单处理中".equals(state(result)));
        assertNull(find(payCode, PayEditText.class));
    }

    @Test
    public void thePaySettingsKeepTheAccountOrderOnceSwitchedOn() {
        ActivityController<PaySettingOrderForConbinationPayActivity> first =
                Robolectric.buildActivity(PaySettingOrderForConbinationPayActivity.class).setup();
        RecyclerView rows = first.get().findViewById(R.id.pay_order_recyclerview);
        // The switch is tapped only after all three pay accounts have loaded; its selected state
        // is the on/off flag.
        MainLooper.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View open = first.get().findViewById(R.id.img_pay_order_open);
        assertFalse(open.isSelected());
        open.performClick();
        first.pause().stop();
        // The pref key is used verbatim and must match the key the settings screen writes.
        MainLooper.until(() -> PrefUtil.getBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false));

        PrefUtil.putBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false); // as on another phone: the setting is the server's
        PaySettingOrderForConbinationPayActivity again = Robolectric.buildActivity(PaySettingOrderForConbinationPayActivity.class).setup().get();
        // A fresh screen must show the switch on again even with the pref cleared, so it has to
        // read the state back from the server.
        MainLooper.until(() -> again.findViewById(R.id.img_pay_order_open).isSelected());
    }

    @Test
    public void theQuickAccountOpensWithACardAndOrdersItsPayAccounts() {
        OpenYunQuickAccountActivityAip opening = Robolectric.buildActivity(OpenYunQuickAccountActivityAip.class).setup().get();
        click(opening, R.id.go_to_open_yun_account);
        type(opening, R.id.et_name_open_yunquick, "张三");
        type(opening, R.id.et_bankcard_no, WalletTestSession.CARDS[1]);
        type(opening, R.id.et_phone_no, phone);
        click(opening, R.id.cb_bind_card);
        click(opening, R.id.open_yun_quick_check);
        MainLooper.until(() -> shadowOf(opening).peekNextStartedActivity() != null);
        // The started activity marks the account as opened; its idNo extra holds the account
        // number the order screen shows.
        String account = shadowOf(opening).getNextStartedActivity().getStringExtra("idNo");

        UnionpayAccountOrderSettingActivityAip order = Robolectric.buildActivity(UnionpayAccountOrderSettingActivityAip.class).setup().get();
        TextView number = order.findViewById(R.id.tv_unionpay_yun_account);
        MainLooper.until(() -> number.getText().length() > 0);
        // The account is masked as its first four characters, then **** ****, then its last four:
        // an idNo starting 1234 and ending 5678 shows as 1234**** ****5678.
        assertEquals(account.substring(0, 4) + "**** ****" + account.substring(account.length() - 4), number.getText().toString());
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.pay_account_list)).getAdapter().getItemCount());
        click(order, R.id.tv_do_set_order);
        // Confirming the order must finish the screen.
        MainLooper.until(order::isFinishing);
    }

    @Test
    public void theUnionpayTabOpensQuickPayWithABoundCardAndPaysWithAPickedCard() {
        // A second bound card gives the card picker two rows to choose from.
        WalletTestSession.bindCard(phone, WalletTestSession.CARDS[2]);
        PayCodeActivity payCode = openPayCode();
        MainLooper.until(payCode.findViewById(R.id.tv_show_pay_number_code)::isShown);
        click(payCode, R.id.yun_quick_pay_layout);
        Intent next = shadowOf(payCode).getNextStartedActivity();
        assertEquals(OpenYunQuickAccountActivityAip.class.getName(), next.getComponent().getClassName());
        // The tab opened the quick-account screen instead of paying, so the pay code is paused and
        // stopped as if covered, and restarted later.
        screen.pause().stop();

        OpenYunQuickAccountActivityAip opening = Robolectric.buildActivity(OpenYunQuickAccountActivityAip.class, next).setup().get();
        click(opening, R.id.go_to_open_yun_account);
        MainLooper.until(opening.findViewById(R.id.open_yun_choose_card)::isShown);
        click(opening, R.id.open_yun_choose_card);
        ListView cards = opening.findViewById(R.id.lv_bank_card);
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1); // the second bound card
        // Runs the work the item click posted, so the card and phone fields are filled before they
        // are read; their spaces are stripped before comparing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WalletTestSession.CARDS[2], text(opening, R.id.et_bankcard_no).replace(" ", ""));
        assertEquals(phone, text(opening, R.id.et_phone_no).replace(" ", ""));
        click(opening, R.id.cb_bind_card);
        click(opening, R.id.open_yun_quick_check);
        MainLooper.until(() -> shadowOf(opening).peekNextStartedActivity() != null);
        YunQuickPaySettingActivityAip opened = Robolectric.buildActivity(YunQuickPaySettingActivityAip.class,
                shadowOf(opening).getNextStartedActivity()).setup().get();
        click(opened, R.id.tv_use_exprerience);
        // The experience button finishes the screen synchronously, so no wait is needed.
        assertTrue(opened.isFinishing());

        // Brings the pay code back to the front before its 银联 tab is tapped again.
        screen.restart().resume();
        click(payCode, R.id.yun_quick_pay_layout);
        MainLooper.until(() -> "钱包余额".equals(text(payCode, R.id.tv_choose_pay_style_unionpay)));
        // the first quick code tells of the account once its picture is drawn, which may come after the label; a
        // loading dialog may open after it
        Dialog[] account = new Dialog[1];
        // The dialog is found by its confirm button rather than taken as the latest one shown,
        // because a loading dialog may be shown after it.
        MainLooper.until(() -> (account[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_sure_use_tonghua_account) != null)
                .findFirst().orElse(null)) != null);
        press(account[0], R.id.tv_sure_use_tonghua_account);
        click(payCode, R.id.checked_pay_style_layout_unionpay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows slide in one after another
        assertTrue(findText(payCode, "钱包余额 (额度：0.00)").isShown());
        assertTrue(findText(payCode, "建设银行 (8907)").isShown());
        // The text sits in a child view, so the click goes to its parent row.
        View card = findText(payCode, "农业银行 (8903)");
        ((View) card.getParent()).performClick();
        // The picked card becomes the label; once the list has slid out, its rows are gone from
        // every window.
        MainLooper.until(() -> "农业银行 (8903)".equals(text(payCode, R.id.tv_choose_pay_style_unionpay)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list slides out
        assertNull(findText(payCode, "钱包余额 (额度：0.00)"));
    }

    @Test
    public void aMerchantPromotionCodeOpensUnderTheStoreName() {
        Intent promotion = new Intent(RuntimeEnvironment.getApplication(), PayCodeActivity.class)
                .putExtra("promotion_id", "P1").putExtra("store_name", "一号店");
        screen = Robolectric.buildActivity(PayCodeActivity.class, promotion).setup();
        PayCodeActivity payCode = screen.get();
        assertEquals("一号店", text(payCode, R.id.tv_pay_code_title));
        MainLooper.until(payCode.findViewById(R.id.tv_show_pay_number_code)::isShown);
        // the screen's connection for the merchant's scans is made in the background; it ends before the screen does
        MainLooper.until(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A shown text view with these words in any window of the activity. */
    private static View findText(PayCodeActivity activity, String words) {
        // Robolectric's window manager shadow lists every root view that was added, popups and
        // dialogs included; the first match is returned, or null when none is found.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        ArrayList<View> found = new ArrayList<>();
        for (View root : windows.getViews()) {
            root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** A view of this type in any window of the activity (its own or a popup's). */
    private static View find(PayCodeActivity activity, Class<? extends View> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            View found = find(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches depth first in view order and returns only shown views; a hidden match falls
     * through to its children, which isShown rejects as well.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
