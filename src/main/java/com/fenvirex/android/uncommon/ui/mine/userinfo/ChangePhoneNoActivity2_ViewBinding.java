/*
 * Connects ChangePhoneNoActivity2 to its layout. It assigns the phone field, code field and
 * get-code view to the activity. Clicks on tv_getCode and btn_confim go to onViewClicked, which
 * dispatches by view id. unbind drops the field references and detaches both listeners.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class ChangePhoneNoActivity2_ViewBinding implements Unbinder {
  private ChangePhoneNoActivity2 target;

  private View tvGetCodeView;

  /**
   * btn_confim has no activity field, so this reference is the only way unbind can reach it.
   */
  private View btnConfimView;

  public ChangePhoneNoActivity2_ViewBinding(ChangePhoneNoActivity2 target) {
    // Roots the lookups at the window's decor view; the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneNoActivity2_ViewBinding(final ChangePhoneNoActivity2 target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etGetCode = Utils.findRequiredViewAsType(source, R.id.et_getCode, "field 'etGetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confim, "method 'onViewClicked'");
    btnConfimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNoActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etGetCode = null;
    target.tvGetCode = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnConfimView.setOnClickListener(null);
    btnConfimView = null;
  }
}
