/*
 * Connects BindPhoneNoActivity's view fields to layout views and routes taps on the send-code and
 * confirm buttons to onViewClicked. The constructor looks up each required view by id and keeps
 * the clickable ones so unbind can detach their listeners; unbind clears all of it and may run
 * only once.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class BindPhoneNoActivity_ViewBinding implements Unbinder {
  private BindPhoneNoActivity target;

  private View viewSendAuthCode;

  private View viewSure;

  public BindPhoneNoActivity_ViewBinding(BindPhoneNoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneNoActivity_ViewBinding(final BindPhoneNoActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone_no, "field 'etPhoneNo'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_auth_code, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(view, R.id.tv_send_auth_code, "field 'tvSendAuthCode'", TextView.class);
    viewSendAuthCode = view;
    // DebouncingOnClickListener drops a second tap in quick succession, which limits duplicate
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneNoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNo = null;
    target.etAuthCode = null;
    target.tvSendAuthCode = null;
    target.tvSure = null;

    // Listeners are removed so these views no longer reference the anonymous classes that hold
    // target.
    viewSendAuthCode.setOnClickListener(null);
    viewSendAuthCode = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
