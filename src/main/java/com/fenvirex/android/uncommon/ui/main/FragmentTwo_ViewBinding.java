/*
 * Finds the five views FragmentTwo needs in the inflated layout, including both category lists,
 * the empty-state container, the search bar and the refresh layout, and stores them in its
 * package-private fields. unbind clears them again and can run only once per binding.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.widegt.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentTwo_ViewBinding implements Unbinder {
  private FragmentTwo target;

  public FragmentTwo_ViewBinding(FragmentTwo target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // Each lookup throws with the quoted field name if the id is missing or holds a view of a
    // different type, so a layout lacking any of these views fails here.
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerView_left, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerView_right, "field 'recyclerViewRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentTwo target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.refreshLayout = null;
    target.ll_empty = null;
    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;
  }
}
