/*
 * Connects CheckProgressActivity to its layout. The constructor binds the order number, apply time
 * and list views by id, and makes tv_reback_apply forward taps to the activity's no-argument
 * onViewClicked. unbind clears those fields, removes the listener and rejects a second call.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class CheckProgressActivity_ViewBinding implements Unbinder {
  private CheckProgressActivity target;

  private View tvRebackApplyView;

  @UiThread
  public CheckProgressActivity_ViewBinding(CheckProgressActivity target) {
    // Searches the activity's decor view, so the ids must already be in the activity's view tree
    // when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckProgressActivity_ViewBinding(final CheckProgressActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Kept only for its listener: the activity has no field for this view, but unbind needs it to
    // detach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_reback_apply, "method 'onViewClicked'");
    tvRebackApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckProgressActivity target = this.target;
    // target is nulled just below, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvApplyTime = null;
    target.recyclerView = null;

    tvRebackApplyView.setOnClickListener(null);
    tvRebackApplyView = null;
  }
}
