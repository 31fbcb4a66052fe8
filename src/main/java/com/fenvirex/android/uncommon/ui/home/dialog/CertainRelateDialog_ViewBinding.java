/*
 * Wires CertainRelateDialog to its layout. Each bound field is looked up in the source view with a
 * required lookup, which throws if the id is missing or the type does not match. Clicks on the
 * confirm and close views are forwarded to onViewClicked through debounced listeners. Those two
 * views are kept in fields so that unbind can detach their listeners, and it also nulls the
 * dialog's fields.
 */
package com.fenvirex.android.uncommon.ui.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class CertainRelateDialog_ViewBinding implements Unbinder {
  private CertainRelateDialog target;

  private View view2131300222;

  private View view2131297365;

  @UiThread
  public CertainRelateDialog_ViewBinding(CertainRelateDialog target) {
    // With no explicit root, views are searched in the dialog window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertainRelateDialog_ViewBinding(final CertainRelateDialog target, View source) {
    this.target = target;

    View view;
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    // One lookup serves both the tvSure field and the click handler; castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // Kept so unbind can remove the listener; no field on the dialog holds the close view.
    view2131300222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'ivMemberLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131297365 = view;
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
    CertainRelateDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a partial run leaves this binder marked as
    // used.
    this.target = null;

    target.draweeView = null;
    target.tvNickname = null;
    target.tvService = null;
    target.tvSure = null;
    target.ivMemberLevel = null;

    // Removing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    view2131300222.setOnClickListener(null);
    view2131300222 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
  }
}
