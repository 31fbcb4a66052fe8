/*
 * Copies the pager and tab strip from MyGroupActivity's layout into its fields, and unbind nulls
 * them. The one-argument constructor searches from the window's decor view, so the content view
 * must already be set when it runs.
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

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    this.target = target;

    target.my_group_vp = Utils.findRequiredViewAsType(source, R.id.my_group_vp, "field 'my_group_vp'", ViewPager.class);
    target.my_group_tab = Utils.findRequiredViewAsType(source, R.id.my_group_tab, "field 'my_group_tab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    // Unbinding again after the fields are cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_group_vp = null;
    target.my_group_tab = null;
  }
}
