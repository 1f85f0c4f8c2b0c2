/*
 * Finds the four views of one comment row inside the row's view when the holder is built, and
 * clears them in unbind. Each lookup throws if its id is missing or the view has another type.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

/**
 * ButterKnife 10 binding of LiveRoomDiscussionAdapter.DiscussionViewHolder: the avatar, name, time and text of one chat comment.
 */
public class LiveRoomDiscussionAdapter$DiscussionViewHolder_ViewBinding implements Unbinder {
  private LiveRoomDiscussionAdapter.DiscussionViewHolder target;

  public LiveRoomDiscussionAdapter$DiscussionViewHolder_ViewBinding(LiveRoomDiscussionAdapter.DiscussionViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", android.widget.ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", android.widget.TextView.class);
    // The field contentTv is bound to the id comment_tv, which differs from the field's name.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'contentTv'", android.widget.TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    LiveRoomDiscussionAdapter.DiscussionViewHolder target = this.target;
    // A second unbind throws here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.time = null;
    target.contentTv = null;
    target.name = null;
  }
}
