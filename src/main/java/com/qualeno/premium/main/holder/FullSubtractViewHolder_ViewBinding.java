/*
 * Fills the view fields of a FullSubtractViewHolder by looking up each one under its id in the
 * given item view, and clears them again on unbind.
 */
package com.qualeno.premium.main.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class FullSubtractViewHolder_ViewBinding implements Unbinder {
  private FullSubtractViewHolder target;

  /**
   * Each lookup fails fast with an IllegalStateException naming the field when the id is absent
   * from source or the view has another type. A layout change therefore surfaces when the binding
   * is built rather than as a later NullPointerException.
   */
  public FullSubtractViewHolder_ViewBinding(FullSubtractViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.lastArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.lastArticleTitleTv, "field 'lastArticleTitleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", IconView.class);
    target.subSaleCountTv = Utils.findRequiredViewAsType(source, R.id.subSaleCountTv, "field 'subSaleCountTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FullSubtractViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.lastArticleTitleTv = null;
    target.payPriceTv = null;
    target.subSaleCountTv = null;
    target.tagTv = null;
  }
}
