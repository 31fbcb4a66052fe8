/*
 * Wires the address form's views to the activity's fields and routes clicks on the two image
 * views, the area row and the save button to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root, so the content view must already be set. unbind nulls every
 * field and detaches the four click listeners, and it can run only once per instance.
 */
package com.fenvirex.android.uncommon.ui.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * The four views that get click listeners are held here so unbind can detach them. The area row
   * and save button have no field on the activity, so these are the only references kept to them.
   */
  private View view2131297349;

  private View view2131297348;

  private View view2131299032;

  private View view2131296732;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    // The image views are first looked up untyped so the same reference can be kept and given a
    // listener, then cast to the field type. A missing id or wrong type throws with a message
    // naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.img_addZ, "field 'imgAddZ' and method 'onViewClicked'");
    target.imgAddZ = Utils.castView(view, R.id.img_addZ, "field 'imgAddZ'", SimpleDraweeView.class);
    view2131297349 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addF, "field 'imgAddF' and method 'onViewClicked'");
    target.imgAddF = Utils.castView(view, R.id.img_addF, "field 'imgAddF'", SimpleDraweeView.class);
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'checkBox'", CheckBox.class);
    // The area row and save button are looked up only to attach listeners; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.rl_toArea, "method 'onViewClicked'");
    view2131299032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Throws on a second unbind, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.etIdCard = null;
    target.imgAddZ = null;
    target.imgAddF = null;
    target.checkBox = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131299032.setOnClickListener(null);
    view2131299032 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
  }
}
