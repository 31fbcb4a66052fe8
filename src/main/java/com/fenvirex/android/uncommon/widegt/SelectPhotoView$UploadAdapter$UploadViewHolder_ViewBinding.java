/*
 * Binds an upload grid cell's holder to its views: the constructor finds the image view and the
 * delete icon in the source view by id and stores them in the holder's fields, and unbind nulls
 * those fields along with the stored target.
 */
package com.fenvirex.android.uncommon.widegt;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;

public class SelectPhotoView$UploadAdapter$UploadViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoView.UploadAdapter.UploadViewHolder target;

  public SelectPhotoView$UploadAdapter$UploadViewHolder_ViewBinding(
      SelectPhotoView.UploadAdapter.UploadViewHolder target, View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPhotoView.UploadAdapter.UploadViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.imgDel = null;
  }
}
