/*
 * Fills the ImageListView ivs list with the three image views found in the inflated layout, and
 * clears that list on unbind.
 */
package com.qualeno.theme.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ImageListView_ViewBinding implements Unbinder {
  private ImageListView target;

  @UiThread
  public ImageListView_ViewBinding(ImageListView target) {
    // With no separate source, the view looks up its own children.
    this(target, target);
  }

  @UiThread
  public ImageListView_ViewBinding(ImageListView target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and checks its type, and listFilteringNull drops
    // null entries before the list is stored.
    target.ivs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'ivs'", WscnImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'ivs'", WscnImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'ivs'", WscnImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListView target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivs = null;
  }
}
