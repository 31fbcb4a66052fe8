/*
 * Checks MyTeamActivity for a plain user. In the first test the leader has two direct invitees,
 * and one of them has an invitee of its own and a paid order. The list therefore shows two rows
 * with that order's total, and the member dialog counts one direct and one team member. Filtering
 * by 大咖 empties the list while the join button stays hidden. In the second test a user with no
 * team sees the join button, which opens MyQrCodeActivity with the user's QR link and nickname.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.userinfo.MyQrCodeActivity;
import com.fenvirex.android.uncommon.ui.team.MyTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

@RunWith(MainLooper.Runner.class)
public class TeamTest {

    @Test
    public void myTeamByLevelAndAMembersCounts() {
        Shopper leader = Shopper.register(null);
        String code = leader.code();
        Shopper first = Shopper.register(code);
        Shopper.register(code);
        Shopper.register(first.code());
        // The expected sales amount is read back from the server's pay info for the order rather
        // than written as a number, so the assertion follows the price the server computes.
        String bought = first.api("get_pay_info", "order_no", first.buyAndPay()).getAsJsonObject().get("total_price").getAsString();
        leader.login();

        MyTeamActivity team = Screens.start(MyTeamActivity.class, new Intent());
        RecyclerView members = team.findViewById(R.id.rv_my_team_list);
        MainLooper.until(() -> Screens.items(members).size() == 2);
        assertEquals(View.GONE, team.findViewById(R.id.btn_team_join).getVisibility());
        assertEquals("销售金额：" + bought, Screens.rowText(members, 2, 0, R.id.tv_item_team_sell_amount));

        click(Screens.row(members, 2, 0));
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog counts = ShadowDialog.getLatestDialog();
        assertEquals("直属1人，团队1人", ((android.widget.TextView) counts.findViewById(R.id.tv_puser_team)).getText().toString());
        counts.dismiss();

        // filter by a level nobody in the team has
        click(team, R.id.tv_my_team_level);
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(levels.isShowing());
        RecyclerView choices = levels.getContentView().findViewById(R.id.recyclerView);
        assertEquals("大咖", Screens.rowText(choices, 4, 3, R.id.tv_sort));
        click(Screens.row(choices, 4, 3));
        MainLooper.until(() -> !levels.isShowing() && Screens.items(members).isEmpty());
        // An empty filtered list does not bring back the join button; in the second test only a
        // user with no team sees it.
        assertEquals(View.GONE, team.findViewById(R.id.btn_team_join).getVisibility());
    }

    @Test
    public void withoutATeamTheJoinButtonShowsMyQrCode() {
        Shopper.register(null).login();
        MyTeamActivity team = Screens.start(MyTeamActivity.class, new Intent());
        View join = team.findViewById(R.id.btn_team_join);
        MainLooper.until(() -> join.getVisibility() == View.VISIBLE);
        click(join);
        MainLooper.until(() -> shadowOf(team).peekNextStartedActivity() != null);
        MyQrCodeActivity qr = Screens.follow(team, MyQrCodeActivity.class);
        // The QR code content is a link under Configure.BASE_URL, and the nickname shown must
        // match the one passed in the intent.
        assertTrue(qr.getIntent().getStringExtra("qrcode").startsWith(Configure.BASE_URL));
        assertEquals(qr.getIntent().getStringExtra("nickname"), Screens.text(qr, R.id.tv_nickName));
    }
}
