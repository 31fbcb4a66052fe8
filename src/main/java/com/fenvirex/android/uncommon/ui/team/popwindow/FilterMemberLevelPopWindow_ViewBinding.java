/*
 * Looks up the popup's list and the area outside it in the inflated view and assigns them to the
 * target's fields; unbind clears them again.
 */
package com.fenvirex.android.uncommon.ui.team.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

/**
 * Binds the popup's list and the shaded area below it.
 */
public class FilterMemberLevelPopWindow_ViewBinding implements Unbinder {
  private FilterMemberLevelPopWindow target;

  @UiThread
  public FilterMemberLevelPopWindow_ViewBinding(FilterMemberLevelPopWindow target, View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks the id, so a missing view fails at bind time
    // rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.otherView = Utils.findRequiredView(source, R.id.view_other, "field 'otherView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterMemberLevelPopWindow target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.otherView = null;
  }
}
