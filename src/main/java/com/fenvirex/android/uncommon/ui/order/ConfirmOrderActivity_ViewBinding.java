/*
 * Binds the confirm-order screen's views into fields of ConfirmOrderActivity and sends clicks on
 * six of those views to its single onViewClicked method, using ButterKnife helpers. The
 * constructor stores the target, assigns every view field, then attaches the click listeners.
 * unbind undoes this in the opposite direction: it clears the target, nulls the view fields and
 * detaches each listener. It may be called only once per binding.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. Setting it to null is what marks this binding as
   * already cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can later remove that view's listener.
   */
  private View view511;

  private View view510;

  private View view254;

  private View view134;

  private View view514;

  private View view7;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the result to the given class. The
    // quoted text names the field in the error ButterKnife raises when the view is missing or has
    // the wrong type.
    target.rlEmptyAddress = Utils.findRequiredViewAsType(source, R.id.rl_empty_address, "field 'rlEmptyAddress'", RelativeLayout.class);
    target.rlFullAddress = Utils.findRequiredViewAsType(source, R.id.rl_full_address, "field 'rlFullAddress'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.generalCard = Utils.findRequiredViewAsType(source, R.id.card_general, "field 'generalCard'", CardView.class);
    target.generalRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recyclerView, "field 'generalRecyclerView'", RecyclerView.class);
    target.bondedCard = Utils.findRequiredViewAsType(source, R.id.card_bonded, "field 'bondedCard'", CardView.class);
    target.bondedRecyclerView = Utils.findRequiredViewAsType(source, R.id.bonded_recyclerView, "field 'bondedRecyclerView'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvYhj = Utils.findRequiredViewAsType(source, R.id.tv_yhj, "field 'tvYhj'", TextView.class);
    target.tvManjian = Utils.findRequiredViewAsType(source, R.id.tv_manjian, "field 'tvManjian'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvSuifei = Utils.findRequiredViewAsType(source, R.id.tv_suifei, "field 'tvSuifei'", TextView.class);
    target.tvYingfuPrice = Utils.findRequiredViewAsType(source, R.id.tv_yingfu_price, "field 'tvYingfuPrice'", TextView.class);
    target.rlZhekou = Utils.findRequiredViewAsType(source, R.id.rl_zhekou, "field 'rlZhekou'", RelativeLayout.class);
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for its listener.
    view510 = Utils.findRequiredView(source, R.id.iv_yunfei_icon, "field 'ivYunfei' and method 'onViewClicked'");
    target.ivYunfei = Utils.castView(view510, R.id.iv_yunfei_icon, "field 'ivYunfei'", ImageView.class);
    // All six listeners forward to the same onViewClicked, so that method must tell the views
    // apart by id. The debouncing base class drops rapid repeated clicks.
    view510.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view511 = Utils.findRequiredView(source, R.id.iv_shuifei_icon, "field 'ivShuifeiIcon' and method 'onViewClicked'");
    target.ivShuifeiIcon = Utils.castView(view511, R.id.iv_shuifei_icon, "field 'ivShuifeiIcon'", ImageView.class);
    view511.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address, coupon, discount-rule and submit views only take clicks and are not stored on
    // the activity.
    view134 = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    view134.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view254 = Utils.findRequiredView(source, R.id.rl_youhuijuan, "method 'onViewClicked'");
    view254.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view514 = Utils.findRequiredView(source, R.id.rl_manjian, "method 'onViewClicked'");
    view514.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7 = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeat call fails at the check above
    // instead of clearing the fields again.
    this.target = null;

    target.rlEmptyAddress = null;
    target.rlFullAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.generalCard = null;
    target.generalRecyclerView = null;
    target.bondedCard = null;
    target.bondedRecyclerView = null;
    target.tvAllPrice = null;
    target.tvYhj = null;
    target.tvManjian = null;
    target.tvYunfei = null;
    target.tvSuifei = null;
    target.tvYingfuPrice = null;
    target.rlZhekou = null;
    target.tvZhekou = null;
    target.ivYunfei = null;
    target.ivShuifeiIcon = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view510.setOnClickListener(null);
    view510 = null;
    view511.setOnClickListener(null);
    view511 = null;
    view134.setOnClickListener(null);
    view134 = null;
    view254.setOnClickListener(null);
    view254 = null;
    view514.setOnClickListener(null);
    view514 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
