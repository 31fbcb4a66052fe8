/*
 * Assigns the activity's four view fields from the layout by id and sets them back to null on
 * unbind.
 */
package com.fenvirex.android.uncommon.ui.commission;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StayOutCommissionListActivity_ViewBinding implements Unbinder {
  private StayOutCommissionListActivity target;

  public StayOutCommissionListActivity_ViewBinding(StayOutCommissionListActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public StayOutCommissionListActivity_ViewBinding(StayOutCommissionListActivity target,
      View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing or the view has a different type, so
    // the layout must contain all four ids.
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_reward, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reward_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StayOutCommissionListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilter = null;
    target.tvRewardType = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
