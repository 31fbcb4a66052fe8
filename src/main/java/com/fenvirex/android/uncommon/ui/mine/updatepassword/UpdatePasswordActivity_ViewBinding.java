/*
 * Connects UpdatePasswordActivity to its layout. The constructor finds the three password fields
 * by id, stores them on the activity and routes clicks on tv_sure to onViewClicked. unbind undoes
 * both.
 */
package com.fenvirex.android.uncommon.ui.mine.updatepassword;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  /**
   * Held only so unbind can detach the click listener, because the activity keeps no field for
   * this view.
   */
  private View tvSureView;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_oldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'etNewPassword'", EditText.class);
    target.etConifmPassword = Utils.findRequiredViewAsType(source, R.id.et_conifmPassword, "field 'etConifmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConifmPassword = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
