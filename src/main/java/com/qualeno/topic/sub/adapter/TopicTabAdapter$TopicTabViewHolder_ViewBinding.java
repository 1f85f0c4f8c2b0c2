/*
 * Binds the three views of a topic tab row into the holder's fields by id from the given source
 * view, throwing if any is missing or of the wrong type. unbind clears those fields and works once
 * only.
 */
package com.qualeno.topic.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.topic.R;

public class TopicTabAdapter$TopicTabViewHolder_ViewBinding implements Unbinder {
  private TopicTabAdapter.TopicTabViewHolder target;

  public TopicTabAdapter$TopicTabViewHolder_ViewBinding(TopicTabAdapter.TopicTabViewHolder target,
      View source) {
    this.target = target;

    target.topicIv = Utils.findRequiredViewAsType(source, R.id.topicIv, "field 'topicIv'", OverlayImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicTabAdapter.TopicTabViewHolder target = this.target;
    // The stored target is set to null before the fields are cleared, so a second unbind finds
    // null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicIv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
