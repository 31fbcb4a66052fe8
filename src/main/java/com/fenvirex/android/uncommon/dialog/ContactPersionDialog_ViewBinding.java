/*
 * Binds the five views of ContactPersionDialog by id under a root view into the dialog's
 * package-private fields, and unbind clears them again. No listeners are set here; the dialog
 * attaches its own in initListener. Each lookup fails with a message naming the field if the id is
 * missing or has another view type, and a second unbind throws.
 */
package com.fenvirex.android.uncommon.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class ContactPersionDialog_ViewBinding implements Unbinder {
  private ContactPersionDialog target;

  public ContactPersionDialog_ViewBinding(ContactPersionDialog target) {
    // The one-argument form searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactPersionDialog_ViewBinding(ContactPersionDialog target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_contact_photo, "field 'photoView'", SimpleDraweeView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvWxcode = Utils.findRequiredViewAsType(source, R.id.tv_contact_wxcode, "field 'tvWxcode'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_contact_close, "field 'ivClose'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_contact_level, "field 'ivLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactPersionDialog target = this.target;
    // this.target is nulled before the fields are cleared, so a repeat call is stopped by this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.tvContactName = null;
    target.tvWxcode = null;
    target.ivClose = null;
    target.ivLevel = null;
  }
}
