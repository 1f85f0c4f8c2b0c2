/*
 * Binds the single image view of ImageAdapter's row holder by id and type, and nulls it on unbind;
 * a second unbind throws IllegalStateException.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;

public class ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ImageViewHolder target;

  public ImageAdapter$ImageViewHolder_ViewBinding(ImageAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", WscnImageView.class);
  }

  @Override
  public void unbind() {
    ImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
