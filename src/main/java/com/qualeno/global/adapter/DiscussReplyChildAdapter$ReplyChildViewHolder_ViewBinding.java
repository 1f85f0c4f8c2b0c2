/*
 * Assigns the reply holder's replyTextView from the given root view by id and clears it on unbind;
 * unlike the activity bindings it has no one-argument constructor, so a root must be passed.
 */
package com.qualeno.global.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;

public final class DiscussReplyChildAdapter$ReplyChildViewHolder_ViewBinding implements Unbinder {
  private DiscussReplyChildAdapter.ReplyChildViewHolder target;

  public DiscussReplyChildAdapter$ReplyChildViewHolder_ViewBinding(DiscussReplyChildAdapter.ReplyChildViewHolder target,
      View source) {
    this.target = target;

    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.replyTextView, "field 'replyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscussReplyChildAdapter.ReplyChildViewHolder target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyTextView = null;
  }
}
