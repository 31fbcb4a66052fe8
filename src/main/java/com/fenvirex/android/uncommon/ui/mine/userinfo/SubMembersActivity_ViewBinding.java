/*
 * Connects SubMembersActivity's views to its annotated fields and sends taps on the level row and
 * the buy-card button to the same onViewClicked, which tells them apart by view id. All binding
 * happens once in the constructor, and unbind reverses it and may be called only once.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubMembersActivity_ViewBinding implements Unbinder {
  private SubMembersActivity target;

  private View linearLevelView;

  private View btnBuyCardView;

  @UiThread
  public SubMembersActivity_ViewBinding(SubMembersActivity activity) {
    // Binds against the window's decor view, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SubMembersActivity_ViewBinding(final SubMembersActivity target, View source) {
    this.target = target;

    View view;
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // then cast to its field type.
    view = Utils.findRequiredView(source, R.id.linear_level, "field 'linearLevel' and method 'onViewClicked'");
    target.linearLevel = Utils.castView(view, R.id.linear_level, "field 'linearLevel'", LinearLayout.class);
    linearLevelView = view;
    // Taps go through a debouncing listener, so rapid repeated taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buyCard, "field 'btnBuyCard' and method 'onViewClicked'");
    target.btnBuyCard = Utils.castView(view, R.id.btn_buyCard, "field 'btnBuyCard'", Button.class);
    btnBuyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubMembersActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
    target.linearLevel = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.btnBuyCard = null;

    // Removing both listeners releases the handlers that hold the activity.
    linearLevelView.setOnClickListener(null);
    linearLevelView = null;
    btnBuyCardView.setOnClickListener(null);
    btnBuyCardView = null;
  }
}
