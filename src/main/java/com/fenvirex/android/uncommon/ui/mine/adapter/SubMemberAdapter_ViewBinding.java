/*
 * Connects the adapter's five view fields to the views under a given root, and later clears them.
 * The constructor looks up each id and casts it to the field's type. unbind reverses this by
 * nulling the fields, and it can run only once per instance.
 */
package com.fenvirex.android.uncommon.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class SubMemberAdapter_ViewBinding implements Unbinder {
  private SubMemberAdapter target;

  @UiThread
  public SubMemberAdapter_ViewBinding(SubMemberAdapter target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or has the wrong view
    // type, so the root must contain all five views.
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_userIcon, "field 'imgUserIcon'", SimpleDraweeView.class);
    target.tvUsreName = Utils.findRequiredViewAsType(source, R.id.tv_usreName, "field 'tvUsreName'", TextView.class);
    target.tvAllConsume = Utils.findRequiredViewAsType(source, R.id.tv_allConsume, "field 'tvAllConsume'", TextView.class);
    target.tvYongJin = Utils.findRequiredViewAsType(source, R.id.tv_yongJin, "field 'tvYongJin'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubMemberAdapter target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserIcon = null;
    target.tvUsreName = null;
    target.tvAllConsume = null;
    target.tvYongJin = null;
    target.tvLevel = null;
  }
}
