/*
 * Finds the recommend holder's image view, title text and price text in a source view and stores
 * them on the holder's package-private fields. Each id is required, so a missing view fails at
 * construction. unbind clears the stored target first and then the three fields, and calling it
 * again throws IllegalStateException.
 */
package com.qualeno.premium.sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class RecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.RecommendViewHolder target;

  @UiThread
  public RecommendAdapter$RecommendViewHolder_ViewBinding(RecommendAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, ResourceIds.Id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, ResourceIds.Id.titleTv, "field 'titleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, ResourceIds.Id.payPriceTv, "field 'payPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.payPriceTv = null;
  }
}
