/*
 * Fills RankViewHolder's six view fields from views found by id in the given root. unbind drops
 * the target and then clears every field, so a second unbind fails with IllegalStateException.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public final class RankListAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private RankListAdapter.RankViewHolder target;

  public RankListAdapter$RankViewHolder_ViewBinding(RankListAdapter.RankViewHolder target,
      View source) {
    this.target = target;

    // rankIv is looked up as a TextView because the adapter writes rank numbers into it and sets
    // its background drawable.
    target.rankIv = Utils.findRequiredViewAsType(source, R.id.rankIv, "field 'rankIv'", TextView.class);
    target.topicTitleTv = Utils.findRequiredViewAsType(source, R.id.topicTitleTv, "field 'topicTitleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.buyCountTv = Utils.findRequiredViewAsType(source, R.id.buyCountTv, "field 'buyCountTv'", TextView.class);
    // imageIv must be a WscnImageView, the type ImageLoader loads into. Like the other lookups,
    // this fails if the view is missing or of another type.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
  }

  @Override
  public void unbind() {
    RankListAdapter.RankViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rankIv = null;
    target.topicTitleTv = null;
    target.contentTv = null;
    target.priceTv = null;
    target.buyCountTv = null;
    target.imageIv = null;
  }
}
