/*
 * Binds SetLoginPswActivity's two password fields by id and routes taps on the confirm view to its
 * no-argument onViewClicked. unbind clears those fields and detaches the listener, and it may run
 * only once.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class SetLoginPswActivity_ViewBinding implements Unbinder {
  private SetLoginPswActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewSure;

  public SetLoginPswActivity_ViewBinding(SetLoginPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetLoginPswActivity_ViewBinding(final SetLoginPswActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    // tv_sure has no field in the activity; it is looked up just to attach the handler.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetLoginPswActivity target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordAgain = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
