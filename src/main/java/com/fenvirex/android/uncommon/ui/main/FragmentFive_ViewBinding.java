/*
 * Wires FragmentFive to its layout in one pass: fifteen fields receive views found by id, and
 * eighteen views get a debounced click listener that forwards to target.onViewClicked, which must
 * tell them apart by view id. Three views, tv_go_upgrade, tv_phone_no and draweeView, are both
 * fields and click sources; the other fifteen click sources are kept only so unbind can detach
 * them. unbind undoes everything and throws if called twice, so the owner must call it exactly
 * once.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FragmentFive's views and routes the clicks of its entries to onViewClicked.
 */
public class FragmentFive_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and cleared by unbind, which uses null to
   * detect a second call.
   */
  private FragmentFive target;
  /**
   * Each of these eighteen fields holds one clickable view, kept only so unbind can remove its
   * listener; none is read anywhere else in this class.
   */
  private View viewTvGoUpgrade;
  private View viewImgScan;
  private View viewRlUserInfo;
  private View viewDraweeView;
  private View viewRlPintuan;
  private View viewRlAddressManage;
  private View viewRlLiantongPacket;
  private View viewRlPacket;
  private View viewRlVip;
  private View viewLlWaitPay;
  private View viewLlWaitDispatch;
  private View viewLlWaitReceive;
  private View viewLlMyOrder;
  private View viewLlExitGoods;
  private View viewRlServiceCenter;
  private View viewRlCoupon;
  private View viewRlSystemSetting;
  private View viewTvPhoneNo;

  @UiThread
  public FragmentFive_ViewBinding(final FragmentFive target, View source) {
    this.target = target;

    View view;
    // Field names do not always match ids: tvMessagePointView comes from tv_message_point and
    // tvVipLevel from tv_level, so search by id when changing the layout.
    target.tvMessagePointView = Utils.findRequiredViewAsType(source, R.id.tv_message_point, "field 'tvMessagePointView'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvVipLevel'", TextView.class);
    // For a view that is both field and click source one lookup serves both: findRequiredView gets
    // it, castView checks its type, and the same reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_go_upgrade, "field 'tvGoUpgrade' and method 'onViewClicked'");
    target.tvGoUpgrade = Utils.castView(view, R.id.tv_go_upgrade, "field 'tvGoUpgrade'", TextView.class);
    viewTvGoUpgrade = view;
    // Debouncing drops a second tap in quick succession, so a double tap does not trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Four count views bound as plain fields with no listener; tvExitGoodNo comes from
    // tv_exit_goods_no.
    target.tvWaitPayNo = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_no, "field 'tvWaitPayNo'", TextView.class);
    target.tvWaitStartNo = Utils.findRequiredViewAsType(source, R.id.tv_wait_start_no, "field 'tvWaitStartNo'", TextView.class);
    target.tvWaitReceiveNo = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive_no, "field 'tvWaitReceiveNo'", TextView.class);
    target.tvExitGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_exit_goods_no, "field 'tvExitGoodNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_no, "field 'tvPhoneNo' and method 'onViewClicked'");
    target.tvPhoneNo = Utils.castView(view, R.id.tv_phone_no, "field 'tvPhoneNo'", TextView.class);
    viewTvPhoneNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    // Typed as SmartRefreshLayout, so the view at refresh_layout must be that class or the lookup
    // fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // draweeView, a SimpleDraweeView, is both a field and a click source, like tv_go_upgrade.
    view = Utils.findRequiredView(source, R.id.draweeView, "field 'draweeView' and method 'onViewClicked'");
    target.draweeView = Utils.castView(view, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    viewDraweeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCirclePoint is read from tv_circle_po; the field and id names differ.
    target.tvCirclePoint = Utils.findRequiredViewAsType(source, R.id.tv_circle_po, "field 'tvCirclePoint'", TextView.class);
    // From here on every view is click-only: the description names only the method, and no field
    // of target is set.
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onViewClicked'");
    viewImgScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userInfo, "method 'onViewClicked'");
    viewRlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pintuan, "method 'onViewClicked'");
    viewRlPintuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_manage, "method 'onViewClicked'");
    viewRlAddressManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_liantong_packet, "method 'onViewClicked'");
    viewRlLiantongPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_packet, "method 'onViewClicked'");
    viewRlPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
    viewRlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five order entries, wait pay, wait dispatch, wait receive, my order and exit goods,
    // follow in this order; each reaches onViewClicked with its own view, so the fragment decides
    // by id.
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "method 'onViewClicked'");
    viewLlWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_dispatch, "method 'onViewClicked'");
    viewLlWaitDispatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_receive, "method 'onViewClicked'");
    viewLlWaitReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    viewLlMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit_goods, "method 'onViewClicked'");
    viewLlExitGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_center, "method 'onViewClicked'");
    viewRlServiceCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onViewClicked'");
    viewRlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click source; adding another means a new field, a block like this and a matching pair
    // of lines in unbind.
    view = Utils.findRequiredView(source, R.id.rl_system_setting, "method 'onViewClicked'");
    viewRlSystemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFive target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets those views be collected even if the fragment
    // object is kept.
    target.tvMessagePointView = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvVipLevel = null;
    target.tvGoUpgrade = null;
    target.tvWaitPayNo = null;
    target.tvWaitStartNo = null;
    target.tvWaitReceiveNo = null;
    target.tvExitGoodNo = null;
    target.tvPhoneNo = null;
    target.tvRecommendCode = null;
    target.imgVip = null;
    target.refreshLayout = null;
    target.draweeView = null;
    target.tvCirclePoint = null;

    // Each listener is removed before its reference is dropped, so the view no longer points at an
    // anonymous class that holds target.
    viewTvGoUpgrade.setOnClickListener(null);
    viewTvGoUpgrade = null;
    viewImgScan.setOnClickListener(null);
    viewImgScan = null;
    viewRlUserInfo.setOnClickListener(null);
    viewRlUserInfo = null;
    viewDraweeView.setOnClickListener(null);
    viewDraweeView = null;
    viewRlPintuan.setOnClickListener(null);
    viewRlPintuan = null;
    viewRlAddressManage.setOnClickListener(null);
    viewRlAddressManage = null;
    viewRlLiantongPacket.setOnClickListener(null);
    viewRlLiantongPacket = null;
    viewRlPacket.setOnClickListener(null);
    viewRlPacket = null;
    viewRlVip.setOnClickListener(null);
    viewRlVip = null;
    viewLlWaitPay.setOnClickListener(null);
    viewLlWaitPay = null;
    viewLlWaitDispatch.setOnClickListener(null);
    viewLlWaitDispatch = null;
    viewLlWaitReceive.setOnClickListener(null);
    viewLlWaitReceive = null;
    viewLlMyOrder.setOnClickListener(null);
    viewLlMyOrder = null;
    viewLlExitGoods.setOnClickListener(null);
    viewLlExitGoods = null;
    viewRlServiceCenter.setOnClickListener(null);
    viewRlServiceCenter = null;
    viewRlCoupon.setOnClickListener(null);
    viewRlCoupon = null;
    viewRlSystemSetting.setOnClickListener(null);
    viewRlSystemSetting = null;
    // viewTvPhoneNo is cleared last though bound second; each pair is independent, so their order
    // does not matter.
    viewTvPhoneNo.setOnClickListener(null);
    viewTvPhoneNo = null;
  }
}
