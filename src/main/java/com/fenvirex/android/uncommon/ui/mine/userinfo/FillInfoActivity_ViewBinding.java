/*
 * Connects FillInfoActivity to its layout. It assigns the name field, ID field and checkbox to the
 * activity. Clicks on tv_agreement and btn_sure go to onViewClicked, which dispatches by view id.
 * unbind clears the three fields and detaches both listeners.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class FillInfoActivity_ViewBinding implements Unbinder {
  private FillInfoActivity target;

  /**
   * Neither clickable view has an activity field, so these references exist only so unbind can
   * reach them.
   */
  private View tvAgreementView;

  private View btnSureView;

  public FillInfoActivity_ViewBinding(FillInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FillInfoActivity_ViewBinding(final FillInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    // Required lookups throw if an id is missing from the layout or its view is not of the stated
    // type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillInfoActivity target = this.target;
    // Calling unbind twice throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etIdCard = null;
    target.checkBox = null;

    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
