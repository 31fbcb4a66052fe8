/*
 * Looks up CommonDialog's text view and its two buttons by id under a root view and stores them in
 * the dialog's fields. unbind sets them back to null and throws if called twice. No listeners are
 * attached here, because CommonDialog sets its own in its constructor.
 */
package com.fenvirex.android.uncommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  public CommonDialog_ViewBinding(CommonDialog target) {
    // With one argument, the root is the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvContent'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
