/*
 * ButterKnife binding for SuccessActivity that only attaches a debounced click listener to the
 * back button, forwarding to onViewClicked, and assigns no fields on the activity.
 */
package com.fenvirex.android.uncommon.ui.mine.packet.cashout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  private View viewBack;

  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // With no activity fields to clear, unbinding only detaches the listener and drops the view
    // reference, so the captured activity can be released.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
