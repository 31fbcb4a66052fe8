/*
 * Connects MemberCenterActivity's view fields to the views in a layout and releases them again.
 * The one-argument constructor searches the activity window's decor view. The two-argument one
 * takes any root view and fills each field from the view with the matching id. unbind sets every
 * field back to null and may run only once.
 */
package com.fenvirex.android.uncommon.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Its null value afterwards marks the bindings as
   * cleared.
   */
  private MemberCenterActivity target;

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    // The decor view is the window's root, so the activity's content must already be set for its
    // views to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
    // These ids mirror the @BindView annotations on the activity's fields. Adding, removing or
    // changing a bound view means editing both places so they stay consistent.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view cannot be cast
    // to the given class. The description string names the field in that error.
    target.rvShipGoods = Utils.findRequiredViewAsType(source, R.id.rv_member_ship, "field 'rvShipGoods'", RecyclerView.class);
    target.tvToTeamList = Utils.findRequiredViewAsType(source, R.id.tv_member_recommend_list, "field 'tvToTeamList'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_btn_buy_member, "field 'tvBuy'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_member_center_more, "field 'tvMore'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_member_photo, "field 'photoView'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvName'", TextView.class);
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_member_recommend_code, "field 'tvRecommendCode'", TextView.class);
    target.tvBuyGift = Utils.findRequiredViewAsType(source, R.id.tv_member_buy_gift, "field 'tvBuyGift'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_member_level, "field 'progressBar'", ProgressBar.class);
    target.clLevel0 = Utils.findRequiredViewAsType(source, R.id.cl_member_level0, "field 'clLevel0'", ConstraintLayout.class);
    target.clLevel = Utils.findRequiredViewAsType(source, R.id.cl_member_level1, "field 'clLevel'", ConstraintLayout.class);
    target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'ivLevelIcon'", ImageView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_member_level_name, "field 'tvLevelName'", TextView.class);
    target.tvJifenView = Utils.findRequiredViewAsType(source, R.id.tv_member_jifen, "field 'tvJifenView'", TextView.class);
    target.tvLevelRules = Utils.findRequiredViewAsType(source, R.id.tv_member_level_rules, "field 'tvLevelRules'", TextView.class);
    target.clDaoshiView = Utils.findRequiredViewAsType(source, R.id.cl_member_daoshi_view, "field 'clDaoshiView'", ConstraintLayout.class);
    target.pUserPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_member_daoshi_photo, "field 'pUserPhotoView'", SimpleDraweeView.class);
    target.tvPuserName = Utils.findRequiredViewAsType(source, R.id.tv_member_daoshi_name, "field 'tvPuserName'", TextView.class);
    target.ivPlevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_member_daoshi_level, "field 'ivPlevelIcon'", ImageView.class);
    target.tvContactPuser = Utils.findRequiredViewAsType(source, R.id.tv_member_daoshi_contact, "field 'tvContactPuser'", TextView.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_member_qr, "field 'ivQR'", ImageView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_member_card, "field 'ivCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterActivity target = this.target;
    // A second unbind call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call is caught by the check
    // above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Any code that uses these
    // fields after unbind sees null.
    target.rvShipGoods = null;
    target.tvToTeamList = null;
    target.tvBuy = null;
    target.tvMore = null;
    target.photoView = null;
    target.tvName = null;
    target.tvRecommendCode = null;
    target.tvBuyGift = null;
    target.progressBar = null;
    target.clLevel0 = null;
    target.clLevel = null;
    target.ivLevelIcon = null;
    target.tvLevelName = null;
    target.tvJifenView = null;
    target.tvLevelRules = null;
    target.clDaoshiView = null;
    target.pUserPhotoView = null;
    target.tvPuserName = null;
    target.ivPlevelIcon = null;
    target.tvContactPuser = null;
    target.ivQR = null;
    target.ivCard = null;
  }
}
