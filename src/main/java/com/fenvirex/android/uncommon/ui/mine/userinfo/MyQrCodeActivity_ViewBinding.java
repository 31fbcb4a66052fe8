/*
 * Connects the views of MyQrCodeActivity's layout to its annotated fields and routes taps on the
 * back button to onViewClicked, then undoes both in unbind. All binding happens once in the
 * constructor, and unbind may run only once afterwards.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  private View topBackView;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity activity) {
    // The single-argument form binds against the window's decor view, so the activity's content
    // view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // fails at bind time rather than later.
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_userIcon, "field 'imgUserIcon'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qrCode, "field 'imgQrCode'", SimpleDraweeView.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_top_back, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserIcon = null;
    target.tvNickName = null;
    target.imgQrCode = null;
    target.linearBg = null;

    // Clearing the listener drops the anonymous click handler, which holds a reference to the
    // activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
