/*
 * Connects GoodsDetailActivity to its layout. The constructor looks up six views and stores them
 * straight into the activity's fields. It then attaches a debouncing click listener to ten more
 * views, each of which calls the activity's single onViewClicked with the clicked view. The
 * binding keeps its own reference to every clickable view so that unbind can detach those
 * listeners later. unbind clears everything the constructor set and may run only once. Every
 * listed id must exist in the layout when the binding is created, because the required lookups
 * fail otherwise.
 */
package com.fenvirex.android.uncommon.ui.search;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View viewImgReturn;

  private View viewShoppingCarTv;

  private View viewGroupBuyLl;

  private View viewOutrightBuyLl;

  private View viewImgShare;

  private View viewTvAddShoppongCar;

  private View viewTvCustomer;

  private View viewTvShoppingCar;

  private View viewTvPropertyBuy;

  private View viewGroupCustomerTv;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root to search in, so the same binding also works against a view other than the
   * decor view.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a WebView; the quoted description names the field in that message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.will_begin_tv = Utils.findRequiredViewAsType(source, R.id.will_begin_tv, "field 'will_begin_tv'", TextView.class);
    target.group_bottom_rl = Utils.findRequiredViewAsType(source, R.id.group_bottom_rl, "field 'group_bottom_rl'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.normal_price_tv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normal_price_tv'", TextView.class);
    target.group_price_tv = Utils.findRequiredViewAsType(source, R.id.group_price_tv, "field 'group_price_tv'", TextView.class);
    // Click targets only need a View, so they use findRequiredView with no type check; the
    // description names the handler for the error message.
    view = Utils.findRequiredView(source, R.id.img_return, "method 'onViewClicked'");
    viewImgReturn = view;
    // DebouncingOnClickListener drops further clicks on any such listener until a re-enable posted
    // to the main thread has run, which stops a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views share onViewClicked, so the activity has to tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_car_tv, "method 'onViewClicked'");
    viewShoppingCarTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_buy_ll, "method 'onViewClicked'");
    viewGroupBuyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outright_buy_ll, "method 'onViewClicked'");
    viewOutrightBuyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_shoppong_car, "method 'onViewClicked'");
    viewTvAddShoppongCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onViewClicked'");
    viewTvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_car, "method 'onViewClicked'");
    viewTvShoppingCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_property_buy, "method 'onViewClicked'");
    viewTvPropertyBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_customer_tv, "method 'onViewClicked'");
    viewGroupCustomerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding drops its hold on the activity.
    this.target = null;

    // The activity's bound fields become null, so its code must not touch them after unbind.
    target.webView = null;
    target.will_begin_tv = null;
    target.group_bottom_rl = null;
    target.rl_bottom = null;
    target.normal_price_tv = null;
    target.group_price_tv = null;

    // Removing each listener stops a click on a view that is still attached from calling back into
    // an unbound activity.
    viewImgReturn.setOnClickListener(null);
    viewImgReturn = null;
    viewShoppingCarTv.setOnClickListener(null);
    viewShoppingCarTv = null;
    viewGroupBuyLl.setOnClickListener(null);
    viewGroupBuyLl = null;
    viewOutrightBuyLl.setOnClickListener(null);
    viewOutrightBuyLl = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewTvAddShoppongCar.setOnClickListener(null);
    viewTvAddShoppongCar = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvShoppingCar.setOnClickListener(null);
    viewTvShoppingCar = null;
    viewTvPropertyBuy.setOnClickListener(null);
    viewTvPropertyBuy = null;
    viewGroupCustomerTv.setOnClickListener(null);
    viewGroupCustomerTv = null;
  }
}
