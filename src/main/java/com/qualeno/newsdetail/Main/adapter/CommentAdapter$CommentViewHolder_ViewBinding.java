/*
 * Looks up each view of a comment row inside the given item view and stores it in the matching
 * field of CommentAdapter.CommentViewHolder, then sets every one of those fields back to null on
 * unbind. Each lookup is required, so the row layout must contain all nine ids with views of the
 * expected types. The binding keeps the holder until unbind, which may run only once.
 */
package com.qualeno.newsdetail.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailIds;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentViewHolder target;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, NewsDetailIds.avatarIv, "field 'avatarIv'", WscnImageView.class);
    target.displayNameTv = Utils.findRequiredViewAsType(source, NewsDetailIds.displayNameTv, "field 'displayNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, NewsDetailIds.timeTv, "field 'timeTv'", TextView.class);
    // This field is filled from the parentCommentLayout id and kept as a plain View, so its type
    // is not checked.
    target.parentCommentDivider = Utils.findRequiredView(source, NewsDetailIds.parentCommentLayout, "field 'parentCommentDivider'");
    target.parentCommentTv = Utils.findRequiredViewAsType(source, NewsDetailIds.parentCommentTv, "field 'parentCommentTv'", ImageHtmlLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, NewsDetailIds.commentTv, "field 'commentTv'", ImageHtmlLayout.class);
    target.upVoteTv = Utils.findRequiredViewAsType(source, NewsDetailIds.upVoteTv, "field 'upVoteTv'", TextView.class);
    target.upVoteIV = Utils.findRequiredViewAsType(source, NewsDetailIds.upVoteIV, "field 'upVoteIV'", IconView.class);
    target.upVoteLayout = Utils.findRequiredViewAsType(source, NewsDetailIds.upVoteLayout, "field 'upVoteLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.avatarIv = null;
    target.displayNameTv = null;
    target.timeTv = null;
    target.parentCommentDivider = null;
    target.parentCommentTv = null;
    target.commentTv = null;
    target.upVoteTv = null;
    target.upVoteIV = null;
    target.upVoteLayout = null;
  }
}
