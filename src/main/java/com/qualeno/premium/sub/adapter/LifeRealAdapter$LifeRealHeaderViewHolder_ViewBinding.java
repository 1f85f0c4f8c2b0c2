/*
 * Binds the header holder's single image field to the imageIv view under the source view and nulls
 * it on unbind; a second unbind throws since target is already cleared.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class LifeRealAdapter$LifeRealHeaderViewHolder_ViewBinding implements Unbinder {
  private LifeRealAdapter.LifeRealHeaderViewHolder target;

  public LifeRealAdapter$LifeRealHeaderViewHolder_ViewBinding(
      LifeRealAdapter.LifeRealHeaderViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming imageIv if the view is missing or is not a WscnImageView.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
  }

  @Override
  public void unbind() {
    LifeRealAdapter.LifeRealHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
  }
}
