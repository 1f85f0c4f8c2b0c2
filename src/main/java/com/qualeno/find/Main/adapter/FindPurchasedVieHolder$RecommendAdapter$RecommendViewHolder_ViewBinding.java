/*
 * Fills the four view fields of FindPurchasedVieHolder.RecommendAdapter.RecommendViewHolder from
 * its item view when a holder is created, and clears them again in unbind.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources;
import com.qualeno.imageloader.WscnImageView;

public class FindPurchasedVieHolder$RecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private FindPurchasedVieHolder.RecommendAdapter.RecommendViewHolder target;

  @UiThread
  public FindPurchasedVieHolder$RecommendAdapter$RecommendViewHolder_ViewBinding(FindPurchasedVieHolder.RecommendAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    // Each field uses a required, typed lookup, so a missing ID or a view of another class throws
    // IllegalStateException naming the field.
    target.imageIv = Utils.findRequiredViewAsType(source, AppResources.identifier.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, AppResources.identifier.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, AppResources.identifier.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, AppResources.identifier.payPriceTv, "field 'payPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPurchasedVieHolder.RecommendAdapter.RecommendViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so binding data through it would throw
    // NullPointerException.
    target.imageIv = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.payPriceTv = null;
  }
}
