/*
 * Finds the refresh layout, list and "my coupons" button by id and writes them into
 * CouponCenterActivity's fields, while unbind clears them again; no click listeners are attached
 * here.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field tvToMyCoupon is bound to the view with id btn_to_my_coupon.
    target.tvToMyCoupon = Utils.findRequiredViewAsType(source, R.id.btn_to_my_coupon, "field 'tvToMyCoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponCenterActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvToMyCoupon = null;
  }
}
