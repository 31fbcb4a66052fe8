/*
 * Tests for the member screens. The member centre is checked for an upgraded user whose mentor is
 * the shop's own account: the level name, the hidden buy button, the mentor and contact dialog,
 * and the gift goods. The fill-info form must ask for the ID name and the agreement before it
 * starts payment with the level in its extras. LevelHost puts one VipFragment on screen with a
 * fixed level, so its card text can be read without the level list.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static com.fenvirex.android.uncommon.mine.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.LevelModel;
import com.fenvirex.android.uncommon.ui.member.MemberCenterActivity;
import com.fenvirex.android.uncommon.ui.member.MemberGiftBagActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.FillInfoActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.vip.VipFragment;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(MainLooper.Runner.class)
public class MemberTest {

    /** Holds one level's card as a screen of levels does. */
    public static class LevelHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A level with commission 10 and max_num 10; the card is expected to show both tens,
            // one as the number of slots and one as a percent.
            LevelModel level = new Gson().fromJson("{\"id\":2,\"name\":\"大咖\",\"sort\":2,\"commission\":\"10\",\"max_num\":10}", LevelModel.class);
            // commitNow adds the fragment at once, so its views exist as soon as setup returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, VipFragment.newInstance(level)).commitNow();
        }
    }

    @Test
    public void memberCentreShowsLevelMentorAndGiftGoods() {
        // the shop's own account (咖库官方店, KK0001) is the mentor, with a WeChat account to contact
        Shopper.register("KK0001").upgrade().login();
        MemberCenterActivity centre = Screens.start(MemberCenterActivity.class, new Intent());
        // The level name loads after the screen starts, and an upgraded user must see it with no
        // buy button.
        MainLooper.until(() -> "大咖".equals(Screens.text(centre, R.id.tv_member_level_name)));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_btn_buy_member).getVisibility());
        MainLooper.until(() -> "咖库官方店".equals(Screens.text(centre, R.id.tv_member_daoshi_name)));
        click(centre, R.id.tv_member_daoshi_contact);
        Dialog mentor = ShadowDialog.getLatestDialog();
        assertEquals("微信号：kaku_service", ((TextView) mentor.findViewById(R.id.tv_contact_wxcode)).getText().toString());
        mentor.dismiss();

        RecyclerView gifts = centre.findViewById(R.id.rv_member_ship);
        // The centre shows exactly two gift goods, and the gift bag screen is then read once it
        // holds at least two.
        MainLooper.until(() -> Screens.items(gifts).size() == 2);
        click(centre, R.id.tv_member_center_more);
        MemberGiftBagActivity bag = Screens.follow(centre, MemberGiftBagActivity.class);
        RecyclerView all = bag.findViewById(R.id.recyclerView);
        assertEquals("每日坚果礼盒 750g", Screens.rowText(all, 2, 0, R.id.tv_member_goods_name));
        click(Screens.row(all, 2, 0));
        // The first gift opens its goods page with goodId 6.
        assertEquals("6", Screens.follow(bag, GoodsDetailActivity.class).getIntent().getStringExtra("goodId"));
    }

    @Test
    public void upgradeAsksForTheIdAndTheAgreementBeforePaying() {
        Shopper.register(null).login();
        FillInfoActivity form = Screens.start(FillInfoActivity.class, new Intent().putExtra("sort", 2).putExtra("level_id", "2"));
        click(form, R.id.btn_sure);
        // An empty form fails on the ID name first.
        Screens.toast("请输入身份证姓名");
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_idCard, "110101199003070019");
        click(form, R.id.btn_sure);
        // With the name and ID number filled in but the agreement unchecked, the next check fails.
        Screens.toast("请勾选用户等级升级协议");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        click(form, R.id.btn_sure);
        // With all three given, the form starts PayActivity with the title, the level id from its
        // own intent and the typed name.
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("等级购买", pay.getStringExtra("title"));
        assertEquals("2", pay.getStringExtra("level_id"));
        assertEquals("王五", pay.getStringExtra("idName"));
    }

    @Test
    public void aLevelCardShowsItsCardsAndCommission() {
        // setup runs the host through onCreate, so the fragment is attached and its card filled
        // in.
        LevelHost host = Robolectric.buildActivity(LevelHost.class).setup().get();
        assertEquals("大咖下级卡位10个佣金比例10%", Screens.text(host, R.id.tv_vipContent));
    }
}
