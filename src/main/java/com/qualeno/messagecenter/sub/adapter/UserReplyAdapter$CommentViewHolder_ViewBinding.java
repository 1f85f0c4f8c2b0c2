/*
 * Connects each view field of a comment row holder to the view with the matching id under the
 * source view, and disconnects them again on unbind. The constructor fills all eleven fields
 * through ButterKnife's Utils lookups, which throw if a required view is missing or has the wrong
 * type. unbind nulls the same eleven fields and the target, so only the first call succeeds.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.messagecenter.R;

public class UserReplyAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as a sign that the
   * bindings were already cleared.
   */
  private UserReplyAdapter.CommentViewHolder target;
  
  public UserReplyAdapter$CommentViewHolder_ViewBinding(UserReplyAdapter.CommentViewHolder target, View source) {
    this.target = target;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", WscnImageView.class);
    target.displayNameTv = Utils.findRequiredViewAsType(source, R.id.displayNameTv, "field 'displayNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // The five fields declared as plain View use findRequiredView, which needs no type check:
    // parentCommentLayout, commentContent, clickItem, newLine and topLine.
    target.parentCommentLayout = Utils.findRequiredView(source, R.id.parentCommentLayout, "field 'parentCommentLayout'");
    target.parentCommentTv = Utils.findRequiredViewAsType(source, R.id.parentCommentTv, "field 'parentCommentTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", TextView.class);
    target.upVoteTv = Utils.findRequiredViewAsType(source, R.id.upVoteTv, "field 'upVoteTv'", TextView.class);
    target.commentContent = Utils.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.clickItem = Utils.findRequiredView(source, R.id.clickItem, "field 'clickItem'");
    target.newLine = Utils.findRequiredView(source, R.id.newLine, "field 'newLine'");
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
  }
  
  @Override
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the field nulling below
    // still has a target.
    UserReplyAdapter.CommentViewHolder commentViewHolder = this.target;
    if (commentViewHolder != null) {
      this.target = null;
      commentViewHolder.avatarIv = null;
      commentViewHolder.displayNameTv = null;
      commentViewHolder.timeTv = null;
      commentViewHolder.parentCommentLayout = null;
      commentViewHolder.parentCommentTv = null;
      commentViewHolder.commentTv = null;
      commentViewHolder.upVoteTv = null;
      commentViewHolder.commentContent = null;
      commentViewHolder.clickItem = null;
      commentViewHolder.newLine = null;
      commentViewHolder.topLine = null;
      return;
    } 
    // Reached only when target is already null, that is, on a second unbind call.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
