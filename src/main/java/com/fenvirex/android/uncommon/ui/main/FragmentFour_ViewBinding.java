/*
 * Butter Knife binding for FragmentFour. It looks up each annotated view by id, casts it to the
 * field's type and stores it on the fragment. The tv_edit, checkBox_all, tv_settle and tv_delete
 * views also get a debouncing click listener that forwards to onViewClicked. Those four views are
 * kept in their own fields so that unbind can remove their listeners after clearing the fragment's
 * fields.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentFour_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which makes a second unbind fail.
   */
  private FragmentFour target;

  /**
   * Kept only so unbind can detach the click listener; the fragment field holds the same view
   * under its cast type.
   */
  private View viewTvEdit;
  private View viewCheckBoxAll;
  private View viewTvSettle;
  private View viewTvDelete;

  /**
   * Must run on the UI thread, since it reads and mutates views.
   */
  @UiThread
  public FragmentFour_ViewBinding(final FragmentFour target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The lookup message names both the field and the method, because this view backs both.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap on a button triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checkBox_all, "field 'checkBoxAll' and method 'onViewClicked'");
    target.checkBoxAll = Utils.castView(view, R.id.checkBox_all, "field 'checkBoxAll'", CheckBox.class);
    viewCheckBoxAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_settle, "field 'tvSettle' and method 'onViewClicked'");
    target.tvSettle = Utils.castView(view, R.id.tv_settle, "field 'tvSettle'", TextView.class);
    viewTvSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlClearing = Utils.findRequiredViewAsType(source, R.id.rl_clearing, "field 'rlClearing'", RelativeLayout.class);
  }

  /**
   * Clears the fragment's view fields and detaches the four click listeners, so the bound views no
   * longer reach back into the fragment.
   */
  @Override
  public void unbind() {
    FragmentFour target = this.target;
    // Guards against a second call, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.imgBack = null;
    target.tvEdit = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.checkBoxAll = null;
    target.tvAllPrice = null;
    target.tvTax = null;
    target.tvSub = null;
    target.llPrice = null;
    target.tvSettle = null;
    target.tvDelete = null;
    target.rlClearing = null;

    // The listeners are removed from the saved views rather than through the fragment's fields,
    // which were just cleared.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewCheckBoxAll.setOnClickListener(null);
    viewCheckBoxAll = null;
    viewTvSettle.setOnClickListener(null);
    viewTvSettle = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
