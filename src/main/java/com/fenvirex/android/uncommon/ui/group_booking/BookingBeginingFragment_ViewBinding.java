/*
 * Copies the refresh layout and list view from the fragment's root view into
 * BookingBeginingFragment's fields, and unbind nulls them. Only the two-argument constructor
 * exists, so the caller must supply the fragment's inflated view.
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

public class BookingBeginingFragment_ViewBinding implements Unbinder {
  private BookingBeginingFragment target;

  @UiThread
  public BookingBeginingFragment_ViewBinding(BookingBeginingFragment target, View source) {
    this.target = target;

    target.booking_srl = Utils.findRequiredViewAsType(source, R.id.booking_srl, "field 'booking_srl'", SmartRefreshLayout.class);
    target.booking_rv = Utils.findRequiredViewAsType(source, R.id.booking_rv, "field 'booking_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingBeginingFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.booking_srl = null;
    target.booking_rv = null;
  }
}
