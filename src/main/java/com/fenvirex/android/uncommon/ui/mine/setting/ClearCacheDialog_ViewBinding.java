/*
 * Finds the warning text and the two buttons of ClearCacheDialog by id, and routes clicks on both
 * buttons to the dialog's onViewClicked. unbind then removes those listeners and clears the
 * references, so it can only succeed once.
 */
package com.fenvirex.android.uncommon.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class ClearCacheDialog_ViewBinding implements Unbinder {
  private ClearCacheDialog target;

  private View view2131299430;

  private View view2131300222;

  public ClearCacheDialog_ViewBinding(ClearCacheDialog target) {
    // Searches the dialog window's decor view, so the dialog's content layout must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClearCacheDialog_ViewBinding(final ClearCacheDialog target, View source) {
    this.target = target;

    View view;
    // findRequired lookups fail with the quoted description when the id is absent from the layout.
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    // Kept so unbind can remove this listener later.
    view2131299430 = view;
    // Debounced listener: rapid repeat clicks are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131300222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClearCacheDialog target = this.target;
    // target is nulled just below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;

    view2131299430.setOnClickListener(null);
    view2131299430 = null;
    view2131300222.setOnClickListener(null);
    view2131300222 = null;
  }
}
