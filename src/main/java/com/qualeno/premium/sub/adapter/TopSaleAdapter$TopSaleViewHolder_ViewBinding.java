/*
 * Wires the top-sale row holder's view fields to views found inside a source view, and clears them
 * again on unbind. Each lookup in the constructor fails with an exception if the id is missing or
 * the view has the wrong class, so the layout must keep these ids and types. The target reference
 * is the only state. While it is set, the bindings are live; unbind nulls it, so a second unbind
 * throws instead of silently doing nothing.
 */
package com.qualeno.premium.sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class TopSaleAdapter$TopSaleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose package-private fields are filled in; set to null by unbind to mark the bindings
   * as cleared.
   */
  private TopSaleAdapter.TopSaleViewHolder target;

  @UiThread
  public TopSaleAdapter$TopSaleViewHolder_ViewBinding(TopSaleAdapter.TopSaleViewHolder target,
      View source) {
    this.target = target;

    // Each id is looked up under the source view passed in, which is the holder's inflated row.
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.backgroundIv, "field 'backgroundIv'", WscnImageView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The price field is typed as IconView, not TextView, so the view with this id in the layout
    // must be that class or the lookup fails.
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", IconView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.subSaleCountTv = Utils.findRequiredViewAsType(source, R.id.subSaleCountTv, "field 'subSaleCountTv'", TextView.class);
    target.lastArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.lastArticleTitleTv, "field 'lastArticleTitleTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TopSaleAdapter.TopSaleViewHolder target = this.target;
    // Guards against calling unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the holder even if later steps
    // are skipped.
    this.target = null;

    target.backgroundIv = null;
    target.imageIv = null;
    target.titleTv = null;
    target.payPriceTv = null;
    target.subTitleTv = null;
    target.subSaleCountTv = null;
    target.lastArticleTitleTv = null;
    target.tagTv = null;
  }
}
