/*
 * Drives the shared widgets and PrefUtil storage directly, without a screen around them. It covers
 * PayEditText with its finish listener, the Keyboard's key clicks, typed prefs and JSON arrays,
 * the page TitleBarIds builds, and a pull-to-refresh list's refresh cycle. Each test builds its
 * widgets from the Robolectric application and calls them as the screens would.
 */
package com.evvinia.sdkwallet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.evvinia.sdkwallet.function.TitleBarIds;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.ui.Keyboard;
import com.evvinia.sdkwallet.ui.PayEditText;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.fenvirex.android.uncommon.MainLooper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The wallet's shared widgets and local storage as the screens drive them. */
@RunWith(MainLooper.Runner.class)
public class WalletWidgetsTest {

    @Test
    public void passwordBoxReportsSixDigitsOnceAndKeyboardReportsKeys() {
        Application app = RuntimeEnvironment.getApplication();
        PayEditText box = new PayEditText(app);
        final List<String> entered = new ArrayList<>();
        box.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                entered.add(password);
            }
        });
        Keyboard keyboard = new Keyboard(app);
        // Each key becomes a child view in order, so child 10 is 0 and child 11 is delete, as the
        // recorded index and value show.
        keyboard.setKeyboardKeys(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "•", "0", "delete"});
        final List<String> keys = new ArrayList<>();
        keyboard.setOnClickKeyboardListener(new Keyboard.KeyListener() {
            @Override
            public void onKeyClick(int index, String value) {
                keys.add(index + ":" + value);
            }
        });
        keyboard.getChildAt(10).performClick();
        keyboard.getChildAt(11).performClick();
        assertEquals("[10:0, 11:delete]", keys.toString());

        // Six digits report 135799. After a delete, the 0 completes a new six and reports 135790,
        // and the 8 past the sixth adds no report, so each full entry is reported once.
        for (String digit : new String[]{"1", "3", "5", "7", "9", "9"}) {
            box.append(digit);
        }
        box.delete();
        box.append("0");
        box.append("8");
        assertEquals("[135799, 135790]", entered.toString());
        box.clear();
        assertEquals("", box.getText());
    }

    @Test
    public void prefsKeepTypesAndJsonArrays() throws Exception {
        // PrefUtil is given the application through SdkInitializer before any read or write.
        SdkInitializer.init(RuntimeEnvironment.getApplication());
        PrefUtil.put("WALLET_AMOUNT", 1234L);
        PrefUtil.put("TL_POINTS", 7);
        PrefUtil.put("IS_WALLET_OPNE", true);
        assertEquals(Long.valueOf(1234L), PrefUtil.get("WALLET_AMOUNT", 0L));
        // A value stored as an int reads back through getLong as 7.
        assertEquals(7L, PrefUtil.getLong("TL_POINTS", 0L));
        assertTrue(PrefUtil.getFlag("IS_WALLET_OPNE"));
        // A flag never set reads false.
        assertFalse(PrefUtil.getFlag("never_set"));
        JsonArray keys = new JsonArray();
        keys.add("18600000000");
        PrefUtil.putJsonArray("notifiTransMoneyKeys", keys);
        assertEquals(1, PrefUtil.getJsonArray("notifiTransMoneyKeys").length());
        PrefUtil.clear();
        // After clear, getLong without a default reads 0.
        assertEquals(0L, PrefUtil.getLong("WALLET_AMOUNT"));
    }

    @Test
    public void titleBarSitsAboveThePageContent() {
        Application app = RuntimeEnvironment.getApplication();
        TextView content = new TextView(app);
        TextView bar = new TextView(app);
        // With a bar, the result is a LinearLayout with the bar first and the content second, and
        // the bar carries TITLE_BAR_ID.
        LinearLayout page = (LinearLayout) new TitleBarIds(app).buildContentView(content, bar, 3);
        assertSame(bar, page.getChildAt(0));
        assertSame(content, page.getChildAt(1));
        assertSame(bar, page.findViewById(TitleBarIds.TITLE_BAR_ID));
        // With a null bar, the content view itself comes back unwrapped.
        assertSame(content, new TitleBarIds(app).buildContentView(content, null, 0));
    }

    @Test
    public void refreshingListCallsItsListenerUntilComplete() {
        TlPullToRefreshListView list = new TlPullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setMode(PullToRefreshBase.Mode.BOTH);
        final List<String> calls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        assertNotNull(list.getRefreshableView());
        // The first setRefreshing starts a refresh and calls onPullDownToRefresh once; a second
        // call while refreshing adds no call, as the single down entry shows.
        list.setRefreshing(false);
        assertTrue(list.isRefreshing());
        list.setRefreshing(false);
        assertEquals("[down]", calls.toString());
        // onRefreshComplete ends the refresh and leaves the list visible.
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
