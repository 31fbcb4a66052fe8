/*
 * Checks the list of a level-2 keeper's sub-members. Two invitees, only one of whom has bought,
 * fill the list, with the buyer's commission in the first row. Picking the 大咖 level in the filter
 * popup empties the list, since neither invitee was upgraded. The card-buying dialog then moves on
 * to PayActivity with the chosen count.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.userinfo.SubMembersActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(MainLooper.Runner.class)
public class SubMembersTest {

    @Test
    public void subMembersByLevelAndBuyingCards() {
        Shopper keeper = Shopper.register(null).upgrade();
        Shopper member = Shopper.register(keeper.code());
        member.buyAndPay();
        // A second invitee with no order is what makes the list hold two rows.
        Shopper.register(keeper.code());
        keeper.login();

        SubMembersActivity subs = Screens.start(SubMembersActivity.class, new Intent().putExtra("level_name", "大咖"));
        RecyclerView rows = subs.findViewById(R.id.recyclerView);
        MainLooper.until(() -> Screens.items(rows).size() == 2);
        assertEquals("佣金: ￥19.90", Screens.rowText(rows, 2, 0, R.id.tv_yongJin));

        click(subs, R.id.linear_level);
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = levels.getContentView().findViewById(R.id.recyclerView);
        assertEquals("大咖", Screens.rowText(choices, 4, 2, R.id.checkBox));
        click(Screens.row(choices, 4, 2).findViewById(R.id.checkBox));
        assertEquals("大咖", Screens.text(subs, R.id.tv_level));
        MainLooper.until(() -> Screens.items(rows).isEmpty());

        click(subs, R.id.btn_buyCard);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("大咖", ((TextView) buy.findViewById(R.id.tv_level)).getText().toString());
        // The count starts at its lowest, so decreasing only gives the toast; one increase then
        // makes the 2 that PayActivity receives as num.
        click(buy.findViewById(R.id.img_jian));
        Screens.toast("不能再少了");
        click(buy.findViewById(R.id.img_jia));
        click(buy.findViewById(R.id.tv_alipay));
        // The test waits for the started activity instead of reading it at once, since it may
        // appear only after queued work runs.
        MainLooper.until(() -> shadowOf(subs).peekNextStartedActivity() != null);
        Intent pay = shadowOf(subs).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("卡位购买", pay.getStringExtra("title"));
        assertEquals("2", pay.getStringExtra("num"));
    }
}
