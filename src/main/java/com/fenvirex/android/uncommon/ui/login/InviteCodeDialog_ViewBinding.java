/*
 * Wires InviteCodeDialog to its layout. It sets the phone field, the list and the refresh
 * container with required, type-checked lookups. It also attaches debounced click listeners to the
 * close and search views. unbind nulls the dialog's fields, which the request callbacks check so
 * that replies arriving after unbind do nothing.
 */
package com.fenvirex.android.uncommon.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteCodeDialog_ViewBinding implements Unbinder {
  private InviteCodeDialog target;

  private View view2131297365;

  private View view2131300122;

  @UiThread
  public InviteCodeDialog_ViewBinding(InviteCodeDialog target) {
    // Views are looked up in the dialog window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeDialog_ViewBinding(final InviteCodeDialog target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Two handlers are bound to img_close, and each click calls both of them in order: first the
    // no-argument one, then the one that takes the view.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked' and method 'onViewClicked'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
        target.onViewClicked(v);
      }
    });
    // The search view is wired only to the handler that takes a View, which switches on its id.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131300122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeDialog target = this.target;
    // Calling unbind a second time throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.recyclerView = null;
    // After this, refresh is null, and the callbacks in requestList return early when they see
    // that.
    target.refresh = null;

    // Detaching the listeners drops their captured references to the dialog.
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131300122.setOnClickListener(null);
    view2131300122 = null;
  }
}
