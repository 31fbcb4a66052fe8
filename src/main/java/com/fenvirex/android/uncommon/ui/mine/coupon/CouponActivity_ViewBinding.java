/*
 * Connects CouponActivity to its layout. It finds five views by id, writes them into the
 * activity's fields and routes clicks on the "no coupon" and confirm rows to onViewClicked. unbind
 * clears those fields and listeners so the activity no longer holds them.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View rlNoUsedView;
  private View rlSureView;

  /**
   * Searches the window's decor view, so it only works once the activity's content view has been
   * set.
   */
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView calls fail with an exception naming the field if the id is missing from the
    // layout or has the wrong type.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_no_used, "field 'rlNoUsed' and method 'onViewClicked'");
    target.rlNoUsed = Utils.castView(view, R.id.rl_no_used, "field 'rlNoUsed'", RelativeLayout.class);
    // The clickable views are kept so unbind can remove their listeners.
    rlNoUsedView = view;
    // Clicks pass through a debouncing listener, so a second click arriving before the first is
    // handled is dropped. Both rows call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_sure, "field 'rlSure' and method 'onViewClicked'");
    target.rlSure = Utils.castView(view, R.id.rl_sure, "field 'rlSure'", RelativeLayout.class);
    rlSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.rlNoUsed = null;
    target.checkBox = null;
    target.recyclerView = null;
    target.rlSure = null;

    rlNoUsedView.setOnClickListener(null);
    rlNoUsedView = null;
    rlSureView.setOnClickListener(null);
    rlSureView = null;
  }
}
