/*
 * Attaches WitsViewHolder's avatar, author and description fields to views in its layout and
 * clears them on unbind; ButterKnife.bind in the holder creates it.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class WitsAdapter$WitsViewHolder_ViewBinding implements Unbinder {
  private WitsAdapter.WitsViewHolder target;

  public WitsAdapter$WitsViewHolder_ViewBinding(WitsAdapter.WitsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.authorTv, "field 'authorTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WitsAdapter.WitsViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.authorTv = null;
    target.descTv = null;
  }
}
