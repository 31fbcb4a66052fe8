/*
 * Copies the list view and the outside-tap view from the popup's inflated layout into
 * FilterRecordTypePopWindow's fields, and clears them again on unbind. The required lookups throw
 * if either id is missing from the layout.
 */
package com.fenvirex.android.uncommon.ui.commission.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class FilterRecordTypePopWindow_ViewBinding implements Unbinder {
  private FilterRecordTypePopWindow target;

  @UiThread
  public FilterRecordTypePopWindow_ViewBinding(FilterRecordTypePopWindow target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.otherView = Utils.findRequiredView(source, R.id.view_other, "field 'otherView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterRecordTypePopWindow target = this.target;
    // A second unbind fails fast because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.otherView = null;
  }
}
