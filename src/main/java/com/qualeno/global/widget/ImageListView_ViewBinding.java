/*
 * Connects ImageListView to its three image views. The constructor looks up the required views by
 * id and stores them as the ivs list, and unbind clears that list again. ButterKnife.bind finds
 * this class by name and calls the two-argument constructor.
 */
package com.qualeno.global.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;
import com.qualeno.imageloader.WscnImageView;

public class ImageListView_ViewBinding implements Unbinder {
  private ImageListView target;

  public ImageListView_ViewBinding(ImageListView target) {
    this(target, target);
  }

  public ImageListView_ViewBinding(ImageListView target, View source) {
    this.target = target;

    target.ivs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv1, "field 'ivs'", WscnImageView.class), Utils.findRequiredViewAsType(source, R.id.iv2, "field 'ivs'", WscnImageView.class), Utils.findRequiredViewAsType(source, R.id.iv3, "field 'ivs'", WscnImageView.class));
  }

  @Override
  public void unbind() {
    ImageListView target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivs = null;
  }
}
