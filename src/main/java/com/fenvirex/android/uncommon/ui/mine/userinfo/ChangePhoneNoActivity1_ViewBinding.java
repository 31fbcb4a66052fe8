/*
 * Connects ChangePhoneNoActivity1 to its layout. It looks up the phone text, code field, get-code
 * view and next button by id and assigns them to the activity. Clicks on the last two go to the
 * shared onViewClicked, which switches on the view id. unbind clears the fields and the listeners.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class ChangePhoneNoActivity1_ViewBinding implements Unbinder {
  private ChangePhoneNoActivity1 target;

  /**
   * These two views are the click sources, kept so unbind can remove their listeners.
   */
  private View tvGetCodeView;

  private View btnNextView;

  public ChangePhoneNoActivity1_ViewBinding(ChangePhoneNoActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneNoActivity1_ViewBinding(final ChangePhoneNoActivity1 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // and the field types must stay in step.
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'tvPhoneNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can tell tv_getCode from btn_next by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.etGetCode = Utils.findRequiredViewAsType(source, R.id.et_getCode, "field 'etGetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNoActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.tvPhoneNo = null;
    target.tvGetCode = null;
    target.etGetCode = null;
    target.btnNext = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
