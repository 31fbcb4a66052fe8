/*
 * Checks two merchant flows under Robolectric, with a stub wallet server and the SDK initialized
 * before each test. The first test validates a scanned QR URL through the SDK facade, has the
 * facade start the merchant web screen from a host activity, and reads the user id back through
 * the page's JavaScript bridge. The second test picks a city from the city list, which stores that
 * city's code in preferences and opens its merchant list. Merchants are seeded through
 * WalletServer before any screen opens, and both tests log in first.
 */
package com.evvinia.sdkwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.facade.WalletVerifyDelegate;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.vo.MerchantCityVo;
import com.evvinia.sdkwallet.vo.MerchantInfoVo;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A scanned merchant QR code opens the merchant's page; the merchants of a chosen city are listed. */
@RunWith(MainLooper.Runner.class)
public class MerchantPagesTest {

    @Before
    public void initializeSdk() {
        // Each test needs the facade bound to the application before any SDK call or screen.
        TlWalletSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** The host: asked to log in, it hands the wallet the logged-in user. */
    static class Host implements WalletVerifyDelegate {
        /**
         * A real, set-up activity is needed because the SDK starts the merchant screen from it,
         * and its shadow records that start.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String phone;

        Host(String phone) {
            this.phone = phone;
        }

        @Override
        public void onLogin() {
            // The wallet id and the token are both built from the phone, so each host carries a
            // consistent set for its own user.
            TlWalletSdk.verifyWallet(activity, phone, "EV" + phone, "token-" + phone);
        }

        @Override
        public void onStartLoading() {
        }

        @Override
        public void onDismissLoading() {
        }

        @Override
        public void onSuccess(int code, String message) {
        }

        @Override
        public void onError(int code, String message) {
        }
    }

    @Test
    public void merchantQrCodeOpensItsPageWhoseBridgeKnowsTheUser() throws Exception {
        Host host = new Host(WalletTestSession.newPhone());
        String yhbh = WalletTestSession.login(host.phone);
        // The logged-in HTTP client's session is copied into the cache the SDK reads, so the
        // screens and the bridge see the same session.
        SessionCache.sessionId = SecureHttpClient.getInstance().getSessionId();
        // A URL whose host the SDK does not accept is rejected.
        assertFalse("not a wallet code", TlWalletSdk.QrCodeVerification("https://shop.invalid/pay?id=1"));

        String url = "https://merchant-b.example/store?id=42";
        assertTrue(TlWalletSdk.QrCodeVerification(url));
        // No URL is passed here. The page that opens loads the URL that QrCodeVerification most
        // recently accepted, as the assertion below shows.
        TlWalletSdk.toQrCodeActivity(host);
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(MerchantWebActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MerchantWebActivity> opened = Robolectric.buildActivity(MerchantWebActivity.class, next).setup();
        MerchantWebActivity page = opened.get();
        WebView web = page.findViewById(R.id.pwv_merchant_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The bridge registered under walletapp is fetched through the shadow and then called by
        // reflection, the way a page script would call it by name.
        Object bridge = shadowOf(web).getJavascriptInterface("walletapp");
        Method userInfo = bridge.getClass().getMethod("getUserInfo");
        // setAccessible lets the call through even when the bridge's class is not public.
        userInfo.setAccessible(true);
        // The method returns JSON text, and its userId must equal the user number that login
        // returned.
        assertEquals(yhbh, new RequestParams((String) userInfo.invoke(bridge)).getString("userId"));
        assertTrue(MerchantWebActivity.sdkFlag);
        opened.pause().stop().destroy();
        // The static flag is cleared on destroy, so it marks only a page that is still alive.
        assertFalse(MerchantWebActivity.sdkFlag);
    }

    @Test
    public void chosenCityListsItsMerchants() {
        WalletTestSession.login(WalletTestSession.newPhone());
        // A fresh code for each run: a remainder of 523, for example, gives 77523. Only the two
        // stores added below share this code, and the third store uses an 88 code and another
        // city.
        String cityCode = "77" + System.nanoTime() % 10000;
        WalletServer.addMerchant("一号咖啡", cityCode, "云川市", "东湖区", "餐饮");
        WalletServer.addMerchant("二号书店", cityCode, "云川市", "西山区", "生活服务");
        WalletServer.addMerchant("三号面馆", "88" + System.nanoTime() % 10000, "海宁市", "南区", "餐饮");

        PayCodeMerchantActivityAip cities = Robolectric.buildActivity(PayCodeMerchantActivityAip.class).setup().get();
        ListView cityList = cities.findViewById(R.id.lv_merchant_city_list);
        // A one-element array lets the lambda record the row it found, since a captured local must
        // stay effectively final.
        int[] row = {-1};
        MainLooper.until(() -> (row[0] = rowOf(cityList, "云川市")) >= 0);
        // The item click goes through the list's listener with no view, which is enough for the
        // screen to store the code and start the next screen.
        cityList.performItemClick(null, row[0], row[0]);
        assertEquals(cityCode, PrefUtil.getString("cityCode"));

        Intent next = shadowOf(cities).getNextStartedActivity();
        PayCodeMerchantCategoryActivityAip stores = Robolectric.buildActivity(PayCodeMerchantCategoryActivityAip.class, next)
                .setup().get();
        // The rows live in the inner ListView of the pull-to-refresh wrapper.
        ListView list = (ListView) ((TlPullToRefreshListView) stores.findViewById(R.id.lv_merchant_list)).getRefreshableView();
        MainLooper.until(() -> names(list).size() == 2);
        assertEquals("[一号咖啡, 二号书店]", names(list).toString());
        int at = 0;
        // Walks positions until it reaches the bookshop's item. Items of other types are passed
        // over by the type check.
        while (!(list.getItemAtPosition(at) instanceof MerchantInfoVo) || !"二号书店".equals(((MerchantInfoVo) list.getItemAtPosition(at)).getName())) {
            at++;
        }
        // A fresh row view is built for that position so its category text can be read.
        View bookshop = list.getAdapter().getView(at, null, list);
        assertEquals("生活服务", ((TextView) bookshop.findViewById(R.id.tv_merchant_category)).getText().toString());
        assertEquals("云川市", stores.getTitlebarView().getTitleView().getText().toString());
        assertNull("the other city's store is not listed", rowOfName(list, "三号面馆"));
    }

    private static int rowOf(ListView list, String city) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Only city items whose getvType() is 2 count, so other entries with the same name are
            // passed over. A result of -1 means the city is not listed yet, which keeps the wait
            // going.
            if (item instanceof MerchantCityVo && city.equals(((MerchantCityVo) item).getCityName())
                    && ((MerchantCityVo) item).getvType() == 2) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> names(ListView list) {
        // Collects names in list order and ignores non-merchant items, so the expected list can be
        // compared as a plain string.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof MerchantInfoVo) {
                names.add(((MerchantInfoVo) list.getItemAtPosition(i)).getName());
            }
        }
        return names;
    }

    private static String rowOfName(ListView list, String name) {
        // Returns null when the name is absent, so assertNull reads as the store not being listed.
        return names(list).contains(name) ? name : null;
    }
}
