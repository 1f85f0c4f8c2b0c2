/*
 * Fills LifeMallViewHolder's image, card, title and price fields from the item view passed as
 * source, and empties them on unbind. Each lookup is required and typed, so an item layout that
 * lacks one of these ids, or holds another view type under it, fails when the holder is created. A
 * second unbind throws IllegalStateException because the target reference is already cleared.
 */
package com.qualeno.premium.sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class LifeMallAdapter$LifeMallViewHolder_ViewBinding implements Unbinder {
  private LifeMallAdapter.LifeMallViewHolder target;

  @UiThread
  public LifeMallAdapter$LifeMallViewHolder_ViewBinding(LifeMallAdapter.LifeMallViewHolder target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardLayout'", CardView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMallAdapter.LifeMallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.cardLayout = null;
    target.titleTv = null;
    target.payPriceTv = null;
  }
}
