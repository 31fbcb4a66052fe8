/*
 * Copies the tab strip and pager from GroupBookingActivity's layout into its fields, and unbind
 * clears them. Each lookup is required, so a missing id throws during binding.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvirex.android.uncommon.R;

public class GroupBookingActivity_ViewBinding implements Unbinder {
  private GroupBookingActivity target;

  @UiThread
  public GroupBookingActivity_ViewBinding(GroupBookingActivity target) {
    // Binding searches from the window's decor view, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBookingActivity_ViewBinding(GroupBookingActivity target, View source) {
    this.target = target;

    target.group_tablayout = Utils.findRequiredViewAsType(source, R.id.group_tablayout, "field 'group_tablayout'", SlidingTabLayout.class);
    target.group_vp = Utils.findRequiredViewAsType(source, R.id.group_vp, "field 'group_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBookingActivity target = this.target;
    // A second unbind throws instead of clearing the fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_tablayout = null;
    target.group_vp = null;
  }
}
