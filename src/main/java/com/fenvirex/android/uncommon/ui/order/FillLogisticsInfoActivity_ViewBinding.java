/*
 * Binds the logistics form's views into FillLogisticsInfoActivity fields using ButterKnife
 * helpers, and routes taps on the company field and the submit button to its onViewClicked. unbind
 * nulls those fields, detaches both listeners and may be called only once.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class FillLogisticsInfoActivity_ViewBinding implements Unbinder {
  private FillLogisticsInfoActivity target;

  private View view6;

  private View view7;

  public FillLogisticsInfoActivity_ViewBinding(FillLogisticsInfoActivity target) {
    // The decor view is used as the root, so lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FillLogisticsInfoActivity_ViewBinding(final FillLogisticsInfoActivity target,
      View source) {
    this.target = target;

    // A lookup whose id is missing or whose view has the wrong type fails here, and the quoted
    // field name appears in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvYijian = Utils.findRequiredViewAsType(source, R.id.tv_yijian, "field 'tvYijian'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    // tvCompany is both a field and a click target, so it is found once, cast, and kept in view6
    // so its listener can be removed later.
    view6 = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view6, R.id.tv_company, "field 'tvCompany'", TextView.class);
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button only takes clicks; onViewClicked tells it apart from the company field by
    // id.
    view7 = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillLogisticsInfoActivity target = this.target;
    // target is null after a first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvYijian = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.etNum = null;
    target.etName = null;
    target.etTel = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvBeizhu = null;
    target.tvCompany = null;

    // Detaching both listeners removes the views' references to listeners that hold the activity.
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
