/*
 * Binds VipFragment's badge image and two text views by id from the given root view; unbind clears
 * them and refuses a second call.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    target.imgVipLevel = Utils.findRequiredViewAsType(source, R.id.img_vipLevel, "field 'imgVipLevel'", ImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vipName, "field 'tvVipName'", TextView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vipContent, "field 'tvVipContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A null target means unbind already ran, so the repeat is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVipLevel = null;
    target.tvVipName = null;
    target.tvVipContent = null;
  }
}
