/*
 * Binds the fragment's refresh layout and RecyclerView by id in the constructor, failing if either
 * is missing or of the wrong type. unbind clears both fields and the stored target, so a second
 * unbind call throws.
 */
package com.fenvirex.android.uncommon.ui.group_booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupFragment_ViewBinding implements Unbinder {
  private MyGroupFragment target;

  public MyGroupFragment_ViewBinding(MyGroupFragment target, View source) {
    this.target = target;

    target.my_group_srl = Utils.findRequiredViewAsType(source, R.id.my_group_srl, "field 'my_group_srl'", SmartRefreshLayout.class);
    target.my_group_rv = Utils.findRequiredViewAsType(source, R.id.my_group_rv, "field 'my_group_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_group_srl = null;
    target.my_group_rv = null;
  }
}
