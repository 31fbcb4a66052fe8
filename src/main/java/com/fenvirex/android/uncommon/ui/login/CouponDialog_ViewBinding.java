/*
 * Wires CouponDialog's two clickable images, register and close, to its onViewClicked handler
 * through debounced listeners. The dialog has no bound view fields, so this binder only stores the
 * two views. unbind uses them to detach the listeners.
 */
package com.fenvirex.android.uncommon.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View view2131297384;

  private View view2131297365;

  @UiThread
  public CouponDialog_ViewBinding(CouponDialog target) {
    // Views are looked up in the dialog window's decor view, which requires the content to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDialog_ViewBinding(final CouponDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if img_register is not in the layout.
    view = Utils.findRequiredView(source, R.id.img_register, "method 'onViewClicked'");
    view2131297384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local variable is reused; the field on the next line is what unbind needs.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unlike the other binders, there are no dialog fields to null here, only the target reference
    // and the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing listeners drops their references to the dialog.
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
  }
}
