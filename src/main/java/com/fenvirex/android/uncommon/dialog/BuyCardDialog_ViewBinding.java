/*
 * Wires BuyCardDialog to its layout. It looks up the two text views by id and stores them in the
 * dialog's package-private fields. It also attaches a debouncing click listener to each of four
 * buttons, and every listener forwards the click to onViewClicked, which switches on the view id.
 * unbind clears the dialog's fields and the listeners and can succeed only once.
 */
package com.fenvirex.android.uncommon.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class BuyCardDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BuyCardDialog target;

  /**
   * The button views are kept so unbind can remove their listeners later.
   */
  private View viewImgJian;

  private View viewImgJia;

  private View viewTvCancel;

  private View viewTvAlipay;

  public BuyCardDialog_ViewBinding(BuyCardDialog target) {
    // With one argument, the ids are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyCardDialog_ViewBinding(final BuyCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a TextView; the quoted
    // text names the field in that failure message.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_jian, "method 'onViewClicked'");
    viewImgJian = view;
    // Each click passes through butterknife's debouncing listener and reaches onViewClicked with
    // the clicked view, so one handler serves all four buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jia, "method 'onViewClicked'");
    viewImgJia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onViewClicked'");
    viewTvAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCardDialog target = this.target;
    // A second unbind call throws here rather than failing on the already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvLevel = null;

    viewImgJian.setOnClickListener(null);
    viewImgJian = null;
    viewImgJia.setOnClickListener(null);
    viewImgJia = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvAlipay.setOnClickListener(null);
    viewTvAlipay = null;
  }
}
