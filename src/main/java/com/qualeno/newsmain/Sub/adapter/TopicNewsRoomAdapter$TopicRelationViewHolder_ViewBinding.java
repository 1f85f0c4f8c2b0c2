/*
 * Binds TopicNewsRoomAdapter.TopicRelationViewHolder's image, title and display-time fields to its
 * layout and clears all three on unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class TopicNewsRoomAdapter$TopicRelationViewHolder_ViewBinding implements Unbinder {
  private TopicNewsRoomAdapter.TopicRelationViewHolder target;

  public TopicNewsRoomAdapter$TopicRelationViewHolder_ViewBinding(
      TopicNewsRoomAdapter.TopicRelationViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view has another type.
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", WscnImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.displayTimeTv = Utils.findRequiredViewAsType(source, R.id.displayTimeTv, "field 'displayTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicNewsRoomAdapter.TopicRelationViewHolder target = this.target;
    // Once target is nulled, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImg = null;
    target.newsTitle = null;
    target.displayTimeTv = null;
  }
}
