/*
 * Looks up the five views of a vote's header row inside the row's view when the holder is built,
 * and nulls them in unbind. The holder's fields are only usable between those two calls.
 */
package com.qualeno.liveroom.main.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

/**
 * ButterKnife 10 binding of VoteParentViewHolder: a vote's times, question, the user's choice and status icon.
 */
public class VoteParentViewHolder_ViewBinding implements Unbinder {
  private VoteParentViewHolder target;

  public VoteParentViewHolder_ViewBinding(VoteParentViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", android.widget.TextView.class);
    // The field tvVoteContent is bound to the id tv_voted. The names differ, so search by the id
    // when changing the layout.
    target.tvVoteContent = Utils.findRequiredViewAsType(source, R.id.tv_voted, "field 'tvVoteContent'", android.widget.TextView.class);
    target.tvMyVote = Utils.findRequiredViewAsType(source, R.id.tv_my_vote, "field 'tvMyVote'", android.widget.TextView.class);
    // ivVoteStatus must be an ImageView in the layout, or this lookup throws.
    target.ivVoteStatus = Utils.findRequiredViewAsType(source, R.id.iv_vote_status, "field 'ivVoteStatus'", android.widget.ImageView.class);
  }

  @Override
  public void unbind() {
    VoteParentViewHolder target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvExpireTime = null;
    target.tvVoteContent = null;
    target.tvMyVote = null;
    target.ivVoteStatus = null;
  }
}
