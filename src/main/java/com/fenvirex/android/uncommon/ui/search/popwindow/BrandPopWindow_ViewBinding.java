/*
 * Finds the popup's list widget and its click area by id in the inflated view and stores them in
 * the popup's fields; unbind clears those fields again.
 */
package com.fenvirex.android.uncommon.ui.search.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class BrandPopWindow_ViewBinding implements Unbinder {
  private BrandPopWindow target;

  /**
   * Each lookup is required: a missing id, or a list view that is not a RecyclerView, makes the
   * lookup fail instead of leaving the field null.
   */
  public BrandPopWindow_ViewBinding(BrandPopWindow target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewBrand = Utils.findRequiredView(source, R.id.view_trand, "field 'viewBrand'");
  }

  @Override
  public void unbind() {
    BrandPopWindow target = this.target;
    // Unbinding is allowed only once; the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewBrand = null;
  }
}
