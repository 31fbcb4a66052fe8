/*
 * Binds RefundReasonDialog's recyclerView field and sends clicks on img_close and tv_sure to
 * onViewClicked with the clicked view, so the dialog can tell them apart by id. unbind clears the
 * target and the field, then removes both listeners; after that a second call throws.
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

public class RefundReasonDialog_ViewBinding implements Unbinder {
  private RefundReasonDialog target;

  private View view7f090189;

  private View view7f090329;

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target) {
    // Looks up views under the dialog window's decor view, so the dialog layout has to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundReasonDialog_ViewBinding(final RefundReasonDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is absent or is not a RecyclerView, rather than leaving
    // the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view7f090189 = view;
    // The debouncing wrapper drops repeat clicks arriving before it re-enables, which guards
    // against a double tap confirming twice.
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
    RefundReasonDialog target = this.target;
    // Once target is null a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the dialog no longer references the RecyclerView after unbinding.
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the dialog reachable through them.
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f090329.setOnClickListener(null);
    view7f090329 = null;
  }
}
