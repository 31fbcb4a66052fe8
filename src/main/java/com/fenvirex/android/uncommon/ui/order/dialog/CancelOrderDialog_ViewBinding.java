/*
 * Binds a CancelOrderDialog's recyclerView field and routes clicks on img_close and tv_sure to its
 * onViewClicked. The clicked view is passed along so the dialog can switch on its id. unbind
 * reverses this: it clears the target, nulls the field and then detaches both listeners.
 */
package com.fenvirex.android.uncommon.ui.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class CancelOrderDialog_ViewBinding implements Unbinder {
  private CancelOrderDialog target;

  private View view7f090189;

  private View view7f090329;

  @UiThread
  public CancelOrderDialog_ViewBinding(CancelOrderDialog target) {
    // Searches from the dialog window's decor view, so the dialog layout must be in place before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDialog_ViewBinding(final CancelOrderDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView, instead of leaving the field
    // null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view7f090189 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables, which
    // limits double taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f090329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDialog target = this.target;
    // Guards against a second unbind after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field keeps the dialog from holding the RecyclerView after unbinding.
    target.recyclerView = null;

    // Detached so the views stop holding the anonymous listeners that reference the dialog.
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f090329.setOnClickListener(null);
    view7f090329 = null;
  }
}
