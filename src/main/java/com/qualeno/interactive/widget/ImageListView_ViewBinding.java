/*
 * Fills ImageListView's ivs list with the three views iv1, iv2 and iv3 found under the source
 * view, and clears the list on unbind. findRequiredViewAsType throws if an id is missing or has
 * the wrong type.
 */
package com.qualeno.interactive.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.interactive.R;

public class ImageListView_ViewBinding implements Unbinder {
  private ImageListView target;

  public ImageListView_ViewBinding(ImageListView target) {
    // The view inflates its layout into itself, so it serves as both the target and the root to
    // search.
    this(target, target);
  }

  public ImageListView_ViewBinding(ImageListView target, View source) {
    this.target = target;

    target.ivs = Utils.listFilteringNull(Utils
        .findRequiredViewAsType(source, R.id.iv1, "field 'ivs'", WscnImageView.class), Utils
        .findRequiredViewAsType(source, R.id.iv2, "field 'ivs'", WscnImageView.class), Utils
        .findRequiredViewAsType(source, R.id.iv3, "field 'ivs'", WscnImageView.class));
  }

  @Override
  public void unbind() {
    ImageListView target = this.target;
    // Unbinding a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivs = null;
  }
}
