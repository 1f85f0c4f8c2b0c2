/*
 * Connects TopicRelationViewHolder's image and title fields to views in its layout and releases
 * them on unbind; the holder's ButterKnife.bind call creates it.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class TopicArtAdapter$TopicRelationViewHolder_ViewBinding implements Unbinder {
  private TopicArtAdapter.TopicRelationViewHolder target;

  public TopicArtAdapter$TopicRelationViewHolder_ViewBinding(TopicArtAdapter.TopicRelationViewHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup throw.
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", WscnImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicArtAdapter.TopicRelationViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImg = null;
    target.newsTitle = null;
  }
}
