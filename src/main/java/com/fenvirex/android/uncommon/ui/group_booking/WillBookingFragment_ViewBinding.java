/*
 * Binds the fragment's refresh layout and list fields to views in the inflated layout, and nulls
 * them again on `unbind`.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WillBookingFragment_ViewBinding implements Unbinder {
  private WillBookingFragment target;

  @UiThread
  public WillBookingFragment_ViewBinding(WillBookingFragment target, View source) {
    this.target = target;

    // Butter Knife's `findRequiredViewAsType` throws if the view id is missing from `source` or
    // has a different type, so layout changes break this at bind time.
    target.booking_srl = Utils.findRequiredViewAsType(source, R.id.booking_srl, "field 'booking_srl'", SmartRefreshLayout.class);
    target.booking_rv = Utils.findRequiredViewAsType(source, R.id.booking_rv, "field 'booking_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WillBookingFragment target = this.target;
    // A second `unbind` throws instead of silently doing nothing, because `target` was cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.booking_srl = null;
    target.booking_rv = null;
  }
}
