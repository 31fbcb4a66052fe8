/*
 * ButterKnife view binding for PaySuccessActivity. It fills five view fields and gives only
 * tv_back a debounced click listener that calls onViewClicked. unbind nulls the fields and removes
 * that listener.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View view1071;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tvPayStyle'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // tv_back is both a field and a click target, so it is found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    view1071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not forwarded.
        target.onViewClicked();
      }
    });
    target.success_tv = Utils.findRequiredViewAsType(source, R.id.success_tv, "field 'success_tv'", TextView.class);
      target.ivPromotePic = Utils.findRequiredViewAsType(source, R.id.iv_pay_success_promote_image, "field 'ivPromotePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayStyle = null;
    target.tvPayMoney = null;
    target.tv_back = null;
    target.success_tv = null;
    target.ivPromotePic = null;

    // Detaches the only click listener so tv_back no longer refers to the activity.
    view1071.setOnClickListener(null);
    view1071 = null;
  }
}
