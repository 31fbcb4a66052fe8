/*
 * ButterKnife binding for CashOutActivity that assigns the two checkboxes and the amount field and
 * connects the confirm button to the no-argument onViewClicked through a debounced listener.
 * unbind clears these fields and can succeed only once.
 */
package com.fenvirex.android.uncommon.ui.mine.packet.cashout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class CashOutActivity_ViewBinding implements Unbinder {
  private CashOutActivity target;

  /**
   * The confirm button has no field on the activity; this holder exists only so that unbind can
   * detach its listener.
   */
  private View viewConfim;

  public CashOutActivity_ViewBinding(CashOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
    this.target = target;

    View view;
    target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkBox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
    target.checkBoxWeiXin = Utils.findRequiredViewAsType(source, R.id.checkBox_weiXin, "field 'checkBoxWeiXin'", CheckBox.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confim, "method 'onViewClicked'");
    viewConfim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CashOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxAlipay = null;
    target.checkBoxWeiXin = null;
    target.etMoney = null;

    viewConfim.setOnClickListener(null);
    viewConfim = null;
  }
}
