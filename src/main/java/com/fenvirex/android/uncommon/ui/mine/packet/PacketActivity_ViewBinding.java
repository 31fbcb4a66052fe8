/*
 * ButterKnife binding for PacketActivity. The constructor looks up each view by id in the given
 * root, stores it in the activity's fields, and attaches debounced click listeners that all
 * forward to the single onViewClicked(View) dispatcher. The five clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind then clears every
 * field it set on the activity, drops the target, and can succeed only once.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class PacketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null here to detect a second call.
   */
  private PacketActivity target;

  /**
   * Each view field in this class holds a clickable view only so that unbind can remove its
   * listener.
   */
  private View viewConfimAlipay;

  /**
   * The bill row and the cash-out button are bound only as click targets and have no field on the
   * activity, so these holders are their only references here.
   */
  private View viewCheckBill;

  private View viewConfimWeiXin;

  private View viewLookAmountDetail;

  private View viewToCashout;

  public PacketActivity_ViewBinding(PacketActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PacketActivity_ViewBinding(final PacketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvYongJin = Utils.findRequiredViewAsType(source, R.id.tv_yongJin, "field 'tvYongJin'", TextView.class);
    target.etAlipayNickName = Utils.findRequiredViewAsType(source, R.id.et_alipayNickName, "field 'etAlipayNickName'", EditText.class);
    target.etAlipayNo = Utils.findRequiredViewAsType(source, R.id.et_alipayNo, "field 'etAlipayNo'", EditText.class);
    // A view that is both a field and a click target is found once, cast into the field and then
    // given the listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_confimAlipay, "field 'tvConfimAlipay' and method 'onViewClicked'");
    target.tvConfimAlipay = Utils.castView(view, R.id.tv_confimAlipay, "field 'tvConfimAlipay'", TextView.class);
    viewConfimAlipay = view;
    // The listener is debounced, so a second tap that arrives before the first is handled is
    // dropped, and a quick double tap does not start two requests or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWeiXinNickName = Utils.findRequiredViewAsType(source, R.id.tv_weiXinNickName, "field 'tvWeiXinNickName'", TextView.class);
    target.tvWeiXinNO = Utils.findRequiredViewAsType(source, R.id.tv_weiXinNO, "field 'tvWeiXinNO'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confimWeiXin, "field 'tvConfimWeiXin' and method 'onViewClicked'");
    target.tvConfimWeiXin = Utils.castView(view, R.id.tv_confimWeiXin, "field 'tvConfimWeiXin'", TextView.class);
    viewConfimWeiXin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStayOutAmount = Utils.findRequiredViewAsType(source, R.id.tv_stay_out_amount, "field 'tvStayOutAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_amount_detail, "field 'tvLookAmountDetail' and method 'onViewClicked'");
    target.tvLookAmountDetail = Utils.castView(view, R.id.tv_look_amount_detail, "field 'tvLookAmountDetail'", TextView.class);
    viewLookAmountDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The bill row and the cash-out button call the same dispatcher, which tells them apart only
    // by view id.
    view = Utils.findRequiredView(source, R.id.linear_checkBill, "method 'onViewClicked'");
    viewCheckBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toCashout, "method 'onViewClicked'");
    viewToCashout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PacketActivity target = this.target;
    // target is set to null just below, so a second unbind fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYongJin = null;
    target.etAlipayNickName = null;
    target.etAlipayNo = null;
    target.tvConfimAlipay = null;
    target.tvWeiXinNickName = null;
    target.tvWeiXinNO = null;
    target.tvConfimWeiXin = null;
    target.tvStayOutAmount = null;
    target.tvLookAmountDetail = null;

    // Removing the listeners lets the anonymous classes, which capture the activity, be released
    // along with the views.
    viewConfimAlipay.setOnClickListener(null);
    viewConfimAlipay = null;
    viewConfimWeiXin.setOnClickListener(null);
    viewConfimWeiXin = null;
    viewLookAmountDetail.setOnClickListener(null);
    viewLookAmountDetail = null;
    viewCheckBill.setOnClickListener(null);
    viewCheckBill = null;
    viewToCashout.setOnClickListener(null);
    viewToCashout = null;
  }
}
