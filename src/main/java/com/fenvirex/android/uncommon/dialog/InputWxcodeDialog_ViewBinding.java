/*
 * Binds InputWxcodeDialog's text field and two buttons by id under a root view into the dialog's
 * fields, and unbind sets them to null. No listeners are attached here, and a second unbind throws
 * IllegalStateException.
 */
package com.fenvirex.android.uncommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class InputWxcodeDialog_ViewBinding implements Unbinder {
  private InputWxcodeDialog target;

  public InputWxcodeDialog_ViewBinding(InputWxcodeDialog target) {
    // With one argument, the root is the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputWxcodeDialog_ViewBinding(InputWxcodeDialog target, View source) {
    this.target = target;

    target.etWxcode = Utils.findRequiredViewAsType(source, R.id.et_input_wxcode, "field 'etWxcode'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    InputWxcodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWxcode = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
