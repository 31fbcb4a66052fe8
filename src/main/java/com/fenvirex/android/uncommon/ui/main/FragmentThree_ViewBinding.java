/*
 * Finds the four views FragmentThree needs in the inflated layout and stores them in its
 * package-private fields. unbind clears them again and can run only once per binding, because a
 * second call throws.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.widegt.TopbarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentThree_ViewBinding implements Unbinder {
  private FragmentThree target;

  public FragmentThree_ViewBinding(FragmentThree target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has a different type.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'topBarView'", TopbarView.class);
    target.tvMsgNo = Utils.findRequiredViewAsType(source, R.id.tv_msg_no, "field 'tvMsgNo'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentThree target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.tvMsgNo = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
