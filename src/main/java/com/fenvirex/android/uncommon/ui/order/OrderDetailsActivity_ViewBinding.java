/*
 * Connects an OrderDetailsActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and attaches click listeners that all forward to the activity's
 * single onViewClicked. unbind reverses this: it clears the activity's fields and removes the
 * listeners. The binding is used once: build it after the content view is set, and call unbind at
 * most once. If an id is missing from the layout or a view has the wrong type, construction throws
 * instead of leaving a field null.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

/**
 * Implements Unbinder so the owner can release every binding with one unbind call.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value here marks the binding as already released.
   */
  private OrderDetailsActivity target;

  /**
   * Each of these view fields holds a clickable view only so unbind can remove its listener later;
   * the activity never reads them.
   */
  private View viewImageView;

  private View viewTvCopy;

  private View viewBtnCloseDel;

  private View viewBtnTuihuoAddMsg;

  private View viewBtnTuihuoShenhe;

  private View viewBtnTuihuoUnpass;

  private View viewBtnTuikuanPass;

  private View viewBtnUnPingjia;

  private View viewBtnWaitPayQuxiao;

  private View viewBtnWaitPaySubmit;

  private View viewBtnWaitShouhuoTuihuo;

  private View viewBtnWaitShouhuoQueren;

  private View viewBtnTuikuan;

  private View viewBtnTuihuoPassChakan;

  private View viewBtnTuihuoChakan;

  private View viewBtnTuihuoUnpassChakan;

  private View viewBtnTuikuanChakan;

  private View viewBtnTuikuanPassChakan;

  private View viewBtnTuikuanUnpassChakan;

  private View viewBtnWaitShouhuoChakan;

  private View viewBtnUnPingjiaChakan;

  private View viewBtnUnPingjiaDel;

  private View viewBtnCloseChakan;

  private View viewBtnPingjiaDel;

  private View viewBtnPingjiaChakan;

  private View viewBtnTuikuanUnpass;

  /**
   * Uses the window's decor view as the root to search, so any view in the activity's window can
   * be found; the content view must already be set, or every lookup fails.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched by id; with a narrower root than the decor view, every id
   * outside it fails.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    // Stored first so unbind can reach the activity later.
    this.target = target;

    // Reused for each clickable view; it holds the lookup result only until that result is copied
    // into its own field.
    View view;
    // The quoted text names the field in the error message, so a missing id reports which binding
    // failed. Lookups run in order with no rollback, so if one throws, the fields and listeners
    // set before it stay in place.
    target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tvSurplusTime'", TextView.class);
    target.tvTopSingleText = Utils.findRequiredViewAsType(source, R.id.tv_top_single_text, "field 'tvTopSingleText'", TextView.class);
    target.tvTiShiText = Utils.findRequiredViewAsType(source, R.id.tv_tiShi_text, "field 'tvTiShiText'", TextView.class);
    target.tvTiShiTime = Utils.findRequiredViewAsType(source, R.id.tv_tiShi_time, "field 'tvTiShiTime'", TextView.class);
    // The RecyclerView is only looked up here; nothing in this class sets its adapter or layout
    // manager.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The price and fee views are bound as plain TextViews, and nothing in this class sets their
    // text.
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_allPrice, "field 'tvAllPrice'", TextView.class);
    target.tvYunFei = Utils.findRequiredViewAsType(source, R.id.tv_YunFei, "field 'tvYunFei'", TextView.class);
    target.tvShuiFei = Utils.findRequiredViewAsType(source, R.id.tv_ShuiFei, "field 'tvShuiFei'", TextView.class);
    target.tvYouHuiJuan = Utils.findRequiredViewAsType(source, R.id.tv_YouHuiJuan, "field 'tvYouHuiJuan'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderSubTime = Utils.findRequiredViewAsType(source, R.id.tv_order_subTime, "field 'tvOrderSubTime'", TextView.class);
    target.tvOrderSubType = Utils.findRequiredViewAsType(source, R.id.tv_order_subType, "field 'tvOrderSubType'", TextView.class);
    target.tvOrderRealPay = Utils.findRequiredViewAsType(source, R.id.tv_order_realPay, "field 'tvOrderRealPay'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_payTime, "field 'tvOrderPayTime'", TextView.class);
    target.tvOrderSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_order_successTime, "field 'tvOrderSuccessTime'", TextView.class);
    target.tvEndPrice = Utils.findRequiredViewAsType(source, R.id.tv_endPrice, "field 'tvEndPrice'", TextView.class);
    // Views hidden at run time still have to exist in the layout, because findViewById also finds
    // invisible and gone views, and a missing one fails the whole binding.
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressTel = Utils.findRequiredViewAsType(source, R.id.tv_address_tel, "field 'tvAddressTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This field is an ImageView matched to the id iv_top_pic; a view of another type at that id
    // would fail the type check.
    target.tvTopPic = Utils.findRequiredViewAsType(source, R.id.iv_top_pic, "field 'tvTopPic'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_Zhekou, "field 'tvZhekou'", TextView.class);
    // The only LinearLayout binding; if the layout changes this container to another type, the
    // class given here must change with it.
    target.llZhekou = Utils.findRequiredViewAsType(source, R.id.ll_zhekou, "field 'llZhekou'", LinearLayout.class);
    target.tv_manjian = Utils.findRequiredViewAsType(source, R.id.tv_manjian, "field 'tv_manjian'", TextView.class);
    // Each bottom bar from here through layoutBottomClose, and layoutTiShi too, must be a
    // ConstraintLayout in the layout, or binding fails.
    target.layoutBottomWaitPay = Utils.findRequiredViewAsType(source, R.id.layout_bottom_wait_pay, "field 'layoutBottomWaitPay'", ConstraintLayout.class);
    target.layoutBottomWaitShouhuo = Utils.findRequiredViewAsType(source, R.id.layout_bottom_wait_shouhuo, "field 'layoutBottomWaitShouhuo'", ConstraintLayout.class);
    target.layoutBottomTuiHuoShenheIng = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tuiHuo_shenhe_ing, "field 'layoutBottomTuiHuoShenheIng'", ConstraintLayout.class);
    target.layoutBottomTuiHuoShenheUnPass = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tuiHuo_shenhe_unPass, "field 'layoutBottomTuiHuoShenheUnPass'", ConstraintLayout.class);
    target.layoutBottomTuiHuoShenhePass = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tuiHuo_shenhe_pass, "field 'layoutBottomTuiHuoShenhePass'", ConstraintLayout.class);
    target.layoutBottomTuiKuanShenheIng = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tuiKuan_shenhe_ing, "field 'layoutBottomTuiKuanShenheIng'", ConstraintLayout.class);
    target.layoutBottomTuiKuanShenheUnPass = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tuiKuan_shenhe_unPass, "field 'layoutBottomTuiKuanShenheUnPass'", ConstraintLayout.class);
    target.layoutBottomTuiKuanShenhePass = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tuiKuan_shenhe_pass, "field 'layoutBottomTuiKuanShenhePass'", ConstraintLayout.class);
    target.layoutBottomUnPingJia = Utils.findRequiredViewAsType(source, R.id.layout_bottom_unPingJia, "field 'layoutBottomUnPingJia'", ConstraintLayout.class);
    target.layoutBottomPingJia = Utils.findRequiredViewAsType(source, R.id.layout_bottom_PingJia, "field 'layoutBottomPingJia'", ConstraintLayout.class);
    target.layoutBottomClose = Utils.findRequiredViewAsType(source, R.id.layout_bottom_close, "field 'layoutBottomClose'", ConstraintLayout.class);
    target.layoutTiShi = Utils.findRequiredViewAsType(source, R.id.layout_tiShi, "field 'layoutTiShi'", ConstraintLayout.class);
    // view11 binds R.id.view11, but view22 through view77 bind R.id.view2 through R.id.view7, so a
    // field's doubled digit is not its id; all seven must be TextViews.
    target.view11 = Utils.findRequiredViewAsType(source, R.id.view11, "field 'view11'", TextView.class);
    target.view22 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view22'", TextView.class);
    target.view33 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view33'", TextView.class);
    target.view44 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view44'", TextView.class);
    target.view55 = Utils.findRequiredViewAsType(source, R.id.view5, "field 'view55'", TextView.class);
    target.view66 = Utils.findRequiredViewAsType(source, R.id.view6, "field 'view66'", TextView.class);
    target.view77 = Utils.findRequiredViewAsType(source, R.id.view7, "field 'view77'", TextView.class);
    // Clickable views use findRequiredView without a type check, because setOnClickListener only
    // needs a View.
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onViewClicked'");
    viewImageView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // passed on from the main thread. That state is shared by every debounced view, so two buttons
    // tapped together fire only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    // The copy action follows the same steps: look the view up, keep it for unbind, and attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A new button needs four matching pieces: a field above, a lookup with a listener here, a
    // case in onViewClicked, and a removal in unbind; if the removal is missing, the listener
    // stays on the view.
    view = Utils.findRequiredView(source, R.id.btn_close_del, "method 'onViewClicked'");
    viewBtnCloseDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every button from here on repeats the same three steps; only the id and the field that keeps
    // the view change.
    view = Utils.findRequiredView(source, R.id.btn_tuihuo_add_msg, "method 'onViewClicked'");
    viewBtnTuihuoAddMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuihuo_shenhe, "method 'onViewClicked'");
    viewBtnTuihuoShenhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuihuo_unpass, "method 'onViewClicked'");
    viewBtnTuihuoUnpass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuikuan_pass, "method 'onViewClicked'");
    viewBtnTuikuanPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_un_pingjia, "method 'onViewClicked'");
    viewBtnUnPingjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_pay_quxiao, "method 'onViewClicked'");
    viewBtnWaitPayQuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_pay_submit, "method 'onViewClicked'");
    viewBtnWaitPaySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Buttons from several bottom bars all feed the same method, so two bars must never reuse one
    // id, or their clicks could not be told apart.
    view = Utils.findRequiredView(source, R.id.btn_wait_shouhuo_tuihuo, "method 'onViewClicked'");
    viewBtnWaitShouhuoTuihuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_shouhuo_queren, "method 'onViewClicked'");
    viewBtnWaitShouhuoQueren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuikuan, "method 'onViewClicked'");
    viewBtnTuikuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuihuo_pass_chakan, "method 'onViewClicked'");
    viewBtnTuihuoPassChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuihuo_chakan, "method 'onViewClicked'");
    viewBtnTuihuoChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuihuo_unpass_chakan, "method 'onViewClicked'");
    viewBtnTuihuoUnpassChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuikuan_chakan, "method 'onViewClicked'");
    viewBtnTuikuanChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuikuan_pass_chakan, "method 'onViewClicked'");
    viewBtnTuikuanPassChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuikuan_unpass_chakan, "method 'onViewClicked'");
    viewBtnTuikuanUnpassChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_shouhuo_chakan, "method 'onViewClicked'");
    viewBtnWaitShouhuoChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_un_pingjia_chakan, "method 'onViewClicked'");
    viewBtnUnPingjiaChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_un_pingjia_del, "method 'onViewClicked'");
    viewBtnUnPingjiaDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_chakan, "method 'onViewClicked'");
    viewBtnCloseChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pingjia_del, "method 'onViewClicked'");
    viewBtnPingjiaDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pingjia_chakan, "method 'onViewClicked'");
    viewBtnPingjiaChakan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding; unbind clears this same set of views, so a view added above needs its own
    // pair of lines there.
    view = Utils.findRequiredView(source, R.id.btn_tuikuan_unpass, "method 'onViewClicked'");
    viewBtnTuikuanUnpass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once. After it, the activity's view fields are null and no bound view forwards
   * clicks any more.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be set to null before the activity's fields are cleared.
    OrderDetailsActivity target = this.target;
    // A second call throws here, because the first call set target to null; nothing else is
    // touched in that case.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields, so even if a later step throws, a repeat call is
    // rejected.
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout; any activity code
    // that reads them afterwards gets null.
    target.tvTopText = null;
    target.tvSurplusTime = null;
    target.tvTopSingleText = null;
    target.tvTiShiText = null;
    target.tvTiShiTime = null;
    target.recyclerView = null;
    target.tvAllPrice = null;
    target.tvYunFei = null;
    target.tvShuiFei = null;
    target.tvYouHuiJuan = null;
    target.tvOrderType = null;
    target.tvOrderNum = null;
    target.tvOrderSubTime = null;
    target.tvOrderSubType = null;
    target.tvOrderRealPay = null;
    target.tvOrderPayTime = null;
    target.tvOrderSuccessTime = null;
    target.tvEndPrice = null;
    target.tvAddressName = null;
    target.tvAddressTel = null;
    target.tvAddress = null;
    target.tvTopPic = null;
    target.tvPay = null;
    target.tvZhekou = null;
    target.llZhekou = null;
    target.tv_manjian = null;
    target.layoutBottomWaitPay = null;
    target.layoutBottomWaitShouhuo = null;
    target.layoutBottomTuiHuoShenheIng = null;
    target.layoutBottomTuiHuoShenheUnPass = null;
    target.layoutBottomTuiHuoShenhePass = null;
    target.layoutBottomTuiKuanShenheIng = null;
    target.layoutBottomTuiKuanShenheUnPass = null;
    target.layoutBottomTuiKuanShenhePass = null;
    target.layoutBottomUnPingJia = null;
    target.layoutBottomPingJia = null;
    target.layoutBottomClose = null;
    target.layoutTiShi = null;
    target.view11 = null;
    target.view22 = null;
    target.view33 = null;
    target.view44 = null;
    target.view55 = null;
    target.view66 = null;
    target.view77 = null;

    // Each listener is removed before its field is cleared. The listener holds the activity, so a
    // view that outlived the binding would otherwise keep the activity reachable.
    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewBtnCloseDel.setOnClickListener(null);
    viewBtnCloseDel = null;
    viewBtnTuihuoAddMsg.setOnClickListener(null);
    viewBtnTuihuoAddMsg = null;
    viewBtnTuihuoShenhe.setOnClickListener(null);
    viewBtnTuihuoShenhe = null;
    viewBtnTuihuoUnpass.setOnClickListener(null);
    viewBtnTuihuoUnpass = null;
    viewBtnTuikuanPass.setOnClickListener(null);
    viewBtnTuikuanPass = null;
    viewBtnUnPingjia.setOnClickListener(null);
    viewBtnUnPingjia = null;
    viewBtnWaitPayQuxiao.setOnClickListener(null);
    viewBtnWaitPayQuxiao = null;
    viewBtnWaitPaySubmit.setOnClickListener(null);
    viewBtnWaitPaySubmit = null;
    viewBtnWaitShouhuoTuihuo.setOnClickListener(null);
    viewBtnWaitShouhuoTuihuo = null;
    viewBtnWaitShouhuoQueren.setOnClickListener(null);
    viewBtnWaitShouhuoQueren = null;
    viewBtnTuikuan.setOnClickListener(null);
    viewBtnTuikuan = null;
    viewBtnTuihuoPassChakan.setOnClickListener(null);
    viewBtnTuihuoPassChakan = null;
    viewBtnTuihuoChakan.setOnClickListener(null);
    viewBtnTuihuoChakan = null;
    viewBtnTuihuoUnpassChakan.setOnClickListener(null);
    viewBtnTuihuoUnpassChakan = null;
    viewBtnTuikuanChakan.setOnClickListener(null);
    viewBtnTuikuanChakan = null;
    viewBtnTuikuanPassChakan.setOnClickListener(null);
    viewBtnTuikuanPassChakan = null;
    viewBtnTuikuanUnpassChakan.setOnClickListener(null);
    viewBtnTuikuanUnpassChakan = null;
    viewBtnWaitShouhuoChakan.setOnClickListener(null);
    viewBtnWaitShouhuoChakan = null;
    viewBtnUnPingjiaChakan.setOnClickListener(null);
    viewBtnUnPingjiaChakan = null;
    viewBtnUnPingjiaDel.setOnClickListener(null);
    viewBtnUnPingjiaDel = null;
    viewBtnCloseChakan.setOnClickListener(null);
    viewBtnCloseChakan = null;
    viewBtnPingjiaDel.setOnClickListener(null);
    viewBtnPingjiaDel = null;
    viewBtnPingjiaChakan.setOnClickListener(null);
    viewBtnPingjiaChakan = null;
    // The last pair; the order of removals does not matter, because no listener depends on
    // another.
    viewBtnTuikuanUnpass.setOnClickListener(null);
    viewBtnTuikuanUnpass = null;
  }
}
