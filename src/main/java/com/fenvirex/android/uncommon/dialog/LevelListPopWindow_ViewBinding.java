/*
 * Wires LevelListPopWindow's views on construction and releases them in unbind, which may run only
 * once.
 */
package com.fenvirex.android.uncommon.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

/**
 * Binds the popup's level list, and sends taps on the dimmed area below it to onViewClicked.
 */
public class LevelListPopWindow_ViewBinding implements Unbinder {
  private LevelListPopWindow target;

  private View viewViewOther;

  public LevelListPopWindow_ViewBinding(final LevelListPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks recyclerView or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_other, "method 'onViewClicked'");
    viewViewOther = view;
    // Clicks after the first are ignored until the main thread re-enables the listener, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LevelListPopWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removes the listener, which captured target, so the view no longer holds the popup.
    viewViewOther.setOnClickListener(null);
    viewViewOther = null;
  }
}
