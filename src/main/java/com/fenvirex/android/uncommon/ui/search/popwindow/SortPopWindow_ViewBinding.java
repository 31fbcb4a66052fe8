/*
 * Finds the three category columns and the view_sort click area by id in the popup's inflated view
 * and stores them in its fields; unbind clears those fields again.
 */
package com.fenvirex.android.uncommon.ui.search.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class SortPopWindow_ViewBinding implements Unbinder {
  private SortPopWindow target;

  /**
   * Every lookup is required: a missing id, or a column whose view is not a RecyclerView, makes
   * the lookup fail instead of leaving the field null.
   */
  public SortPopWindow_ViewBinding(SortPopWindow target, View source) {
    this.target = target;

    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.viewSort = Utils.findRequiredView(source, R.id.view_sort, "field 'viewSort'");
  }

  @Override
  public void unbind() {
    SortPopWindow target = this.target;
    // Unbinding is allowed only once; the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.viewSort = null;
  }
}
