/*
 * Binds a SelectSizeDialog to its layout. It fills the image, price, stock and flow layout fields
 * and sends clicks on the img_close, img_sub, img_add and tv_sure views to the dialog's single
 * onViewClicked. unbind reverses this once, clearing both the fields and the listeners.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectSizeDialog_ViewBinding implements Unbinder {
  private SelectSizeDialog target;

  private View imgCloseView;
  private View imgSubView;
  private View imgAddView;
  private View tvSureView;

  public SelectSizeDialog_ViewBinding(SelectSizeDialog target) {
    // Looks ids up under the window decor view. findRequiredView and findRequiredViewAsType throw
    // if an id is missing, and the typed lookup also throws if the view is of another class.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSizeDialog_ViewBinding(final SelectSizeDialog target, View source) {
    this.target = target;

    View view;
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The stock field is bound to the tv_repertory_no id.
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_repertory_no, "field 'tvStock'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_sub and img_add both reach onViewClicked, which has a case only for tv_sure, so a tap on
    // either just dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.img_sub, "method 'onViewClicked'");
    imgSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    // Debouncing drops rapid repeat taps, so a double tap on sure is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSizeDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.tvPrice = null;
    target.tvStock = null;
    target.flowLayout = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back at the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgSubView.setOnClickListener(null);
    imgSubView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
