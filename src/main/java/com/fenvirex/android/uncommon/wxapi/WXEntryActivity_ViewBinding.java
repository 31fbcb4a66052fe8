/*
 * Binds the WXEntryActivity top bar for ButterKnife: the constructor finds R.id.topBarView under
 * the source view and assigns it, and unbind clears it.
 */
package com.fenvirex.android.uncommon.wxapi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.widegt.TopbarView;

public class WXEntryActivity_ViewBinding implements Unbinder {
  private WXEntryActivity target;

  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WXEntryActivity_ViewBinding(WXEntryActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TopbarView.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'topBarView'", TopbarView.class);
  }

  @Override
  public void unbind() {
    WXEntryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
  }
}
