/*
 * Connects a SelectDiscountDialog to its layout. It fills the recyclerView field and routes clicks
 * on the close and sure views to onViewClicked, while unbind removes these links.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class SelectDiscountDialog_ViewBinding implements Unbinder {
  private SelectDiscountDialog target;

  private View imgCloseView;
  private View tvSureView;

  public SelectDiscountDialog_ViewBinding(SelectDiscountDialog target) {
    // Searches under the window decor view. findRequiredView throws if an id is not found there.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDiscountDialog_ViewBinding(final SelectDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // The debouncing listener ignores quick repeat taps, so a single tap on sure reports a
    // selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDiscountDialog target = this.target;
    // Unbind can run only once: after target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed so the views no longer hold anonymous classes that reference
    // target.
    target.recyclerView = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
