/*
 * Wires an InputNumDialog to its layout. It finds the number field and the cancel and sure views
 * and sends both clicks to onViewClicked, and unbind later clears those references.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class InputNumDialog_ViewBinding implements Unbinder {
  private InputNumDialog target;

  private View tvCancelView;
  private View tvSureView;

  public InputNumDialog_ViewBinding(InputNumDialog target) {
    // Looks ids up under the dialog window's decor view. findRequiredView throws when an id is
    // missing, so the layout must already be in that window.
    this(target, target.getWindow().getDecorView());
  }

  public InputNumDialog_ViewBinding(final InputNumDialog target, View source) {
    this.target = target;

    View view;
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on sure does not
    // report the number twice.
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
    InputNumDialog target = this.target;
    // The first call nulls target, so a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
