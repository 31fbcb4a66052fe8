/*
 * Connects a UserInfoActivity to its layout. The constructor looks up each required view by id and
 * stores most of them in the activity's fields. It attaches a debouncing click listener to seven
 * of them, and each listener forwards the tap to the activity's single onViewClicked(View). unbind
 * reverses this by clearing the activity's fields and removing those listeners. The constructor
 * needs the views to be in the tree already, and unbind may run only once per binding.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind checks for null to tell that it has
   * already run.
   */
  private UserInfoActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners; the last three have no
   * matching field in the activity.
   */
  private View headerImgView;
  private View rlUpdateTelView;
  private View tvBindWxView;
  private View rlToAreaView;
  private View tvUpdateHeaderImgView;
  private View rlToCardListView;
  private View rlNickNameView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent, naming both the
    // field and the method that need this view.
    view = Utils.findRequiredView(source, R.id.headerImg, "field 'headerImg' and method 'onViewClicked'");
    // castView checks the found view against SimpleDraweeView, so a layout with a different widget
    // type fails here rather than at first use.
    target.headerImg = Utils.castView(view, R.id.headerImg, "field 'headerImg'", SimpleDraweeView.class);
    headerImgView = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the tapped view, so onViewClicked must tell the seven sources
        // apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_updateTel, "field 'rlUpdateTel' and method 'onViewClicked'");
    target.rlUpdateTel = Utils.castView(view, R.id.rl_updateTel, "field 'rlUpdateTel'", RelativeLayout.class);
    rlUpdateTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_weiXin, "field 'tvWeiXin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_wx, "field 'tvBindWx' and method 'onViewClicked'");
    target.tvBindWx = Utils.castView(view, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    tvBindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgVipLevel = Utils.findRequiredViewAsType(source, R.id.img_vipLevel, "field 'imgVipLevel'", ImageView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vipLevel, "field 'tvVipLevel'", TextView.class);
    target.tvSurplusCard = Utils.findRequiredViewAsType(source, R.id.tv_surplusCard, "field 'tvSurplusCard'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_toArea, "field 'rlToArea' and method 'onViewClicked'");
    target.rlToArea = Utils.castView(view, R.id.rl_toArea, "field 'rlToArea'", RelativeLayout.class);
    rlToAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewLevel = Utils.findRequiredViewAsType(source, R.id.recyclerView_level, "field 'recyclerViewLevel'", RecyclerView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.u_toggle, "field 'toggle'", CheckBox.class);
    target.rlUSwitch = Utils.findRequiredViewAsType(source, R.id.rl_u_switch, "field 'rlUSwitch'", RelativeLayout.class);
    target.rlWxcode = Utils.findRequiredViewAsType(source, R.id.rl_wxcode, "field 'rlWxcode'", RelativeLayout.class);
    target.tvWxcode = Utils.findRequiredViewAsType(source, R.id.tv_wxcode, "field 'tvWxcode'", TextView.class);
    // Still a required lookup: the layout must contain tv_updateHeaderImg even though no field in
    // the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_updateHeaderImg, "method 'onViewClicked'");
    tvUpdateHeaderImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toCardList, "method 'onViewClicked'");
    rlToCardListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickName, "method 'onViewClicked'");
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the view tree; any code that reads
    // them after unbind sees null.
    target.headerImg = null;
    target.tvRecommendCode = null;
    target.tvNickName = null;
    target.tvTel = null;
    target.rlUpdateTel = null;
    target.tvWeiXin = null;
    target.tvBindWx = null;
    target.imgVipLevel = null;
    target.tvVipLevel = null;
    target.tvSurplusCard = null;
    target.tvRule = null;
    target.tvArea = null;
    target.rlToArea = null;
    target.recyclerViewLevel = null;
    target.toggle = null;
    target.rlUSwitch = null;
    target.rlWxcode = null;
    target.tvWxcode = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target.
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    rlUpdateTelView.setOnClickListener(null);
    rlUpdateTelView = null;
    tvBindWxView.setOnClickListener(null);
    tvBindWxView = null;
    rlToAreaView.setOnClickListener(null);
    rlToAreaView = null;
    tvUpdateHeaderImgView.setOnClickListener(null);
    tvUpdateHeaderImgView = null;
    rlToCardListView.setOnClickListener(null);
    rlToCardListView = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
  }
}
