/*
 * Finds the popup's list widget and its view_other click area by id in the inflated view and
 * stores them in the popup's fields; unbind clears those fields again.
 */
package com.fenvirex.android.uncommon.ui.search.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class FilterPopWindow_ViewBinding implements Unbinder {
  private FilterPopWindow target;

  /**
   * Each lookup is required: a missing id, or a list view that is not a RecyclerView, makes the
   * lookup fail instead of leaving the field null.
   */
  public FilterPopWindow_ViewBinding(FilterPopWindow target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewOther = Utils.findRequiredView(source, R.id.view_other, "field 'viewOther'");
  }

  @Override
  public void unbind() {
    FilterPopWindow target = this.target;
    // Unbinding is allowed only once; the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewOther = null;
  }
}
