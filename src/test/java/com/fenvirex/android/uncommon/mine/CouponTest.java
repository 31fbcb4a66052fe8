/*
 * Tests for two coupon screens. In the coupon centre, a new user takes the first offered coupon,
 * whose take button then hides, and My Coupons lists it next to the coupon every new user gets. At
 * checkout, the picker is started with the user's coupons fetched from the API and all marked
 * usable, and it must return the position the user chose.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponActivity;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponCenterActivity;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponListActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.CouponBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MainLooper.Runner.class)
public class CouponTest {

    @Test
    public void takeACouponInTheCentreAndSeeItInMyCoupons() {
        Shopper.register(null).login();
        CouponCenterActivity centre = Screens.start(CouponCenterActivity.class, new Intent());
        RecyclerView offers = centre.findViewById(R.id.recyclerView);
        View take = Screens.row(offers, 1, 0).findViewById(R.id.tv_btn_take_coupon);
        assertEquals(View.VISIBLE, take.getVisibility());
        click(take);
        Screens.toast("领取成功");
        // The button hides only after the list refreshes, so each poll looks the row up again
        // instead of reusing take.
        MainLooper.until(() -> Screens.row(offers, 1, 0).findViewById(R.id.tv_btn_take_coupon).getVisibility() == View.GONE);

        click(centre, R.id.btn_to_my_coupon);
        CouponListActivity mine = Screens.follow(centre, CouponListActivity.class);
        RecyclerView coupons = mine.findViewById(R.id.recyclerView);
        // the coupon of a new user and the one just taken, both still to use
        MainLooper.until(() -> Screens.items(coupons).size() == 2);
        assertEquals("新人专享券", Screens.rowText(coupons, 2, 0, R.id.tv_title));
        assertEquals("全场满199减30", Screens.rowText(coupons, 2, 1, R.id.tv_title));
    }

    @Test
    public void chooseACouponAtCheckout() {
        Shopper me = Shopper.register(null).login();
        // the coupons the checkout offers, as ConfirmOrderActivity hands them on
        List<CouponBean> offered = new ArrayList<>(Arrays.asList(new Gson().fromJson(me.api("get_my_coupons"), CouponBean[].class)));
        // Every coupon is marked usable so that the picker lets any of them be chosen.
        offered.forEach(c -> c.setCanUsed(true));
        CouponActivity picker = Screens.start(CouponActivity.class,
                new Intent().putExtra("list", (Serializable) offered).putExtra("pos", 500));

        click(picker, R.id.rl_no_used);
        click(picker, R.id.rl_sure);
        // Choosing no coupon and confirming is refused with a toast.
        Screens.toast("请选择优惠券");

        click(Screens.row(picker.findViewById(R.id.recyclerView), 1, 0));
        click(picker, R.id.rl_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Choosing row 0 and confirming must return RESULT_OK with checkPos 0.
        assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("checkPos", 500));
    }
}
