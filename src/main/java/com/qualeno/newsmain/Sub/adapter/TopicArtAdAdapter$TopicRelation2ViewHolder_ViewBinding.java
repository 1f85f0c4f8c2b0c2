/*
 * Fills TopicRelation2ViewHolder's image and title fields from its item layout and clears them on
 * unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class TopicArtAdAdapter$TopicRelation2ViewHolder_ViewBinding implements Unbinder {
  private TopicArtAdAdapter.TopicRelation2ViewHolder target;

  public TopicArtAdAdapter$TopicRelation2ViewHolder_ViewBinding(
      TopicArtAdAdapter.TopicRelation2ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or names a view of another type.
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", WscnImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicArtAdAdapter.TopicRelation2ViewHolder target = this.target;
    // A second unbind hits this check because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImg = null;
    target.newsTitle = null;
  }
}
