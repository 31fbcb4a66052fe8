/*
 * Butter Knife view binding for MyTeamActivity: the constructor finds each of five views by id
 * under a root view and assigns them to the activity's fields. unbind sets those fields back to
 * null. The one-argument constructor uses the window's decor view as the root, so the activity's
 * content view has to be set before binding.
 */
package com.fenvirex.android.uncommon.ui.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has the wrong type, so binding fails at once and not on first use.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_team_level, "field 'tvLevel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_team_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_my_team, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_team_join, "field 'btnJoin'", Button.class);
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // unbind is one-shot: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llFilter = null;
    target.btnJoin = null;
  }
}
