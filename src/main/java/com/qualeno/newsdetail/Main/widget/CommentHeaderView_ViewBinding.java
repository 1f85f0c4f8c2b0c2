/*
 * Wires CommentHeaderView for ButterKnife: the constructor looks up the four views in the inflated
 * layout and assigns them to the target's fields, and unbind clears those fields again.
 */
package com.qualeno.newsdetail.Main.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsdetail.R;

public class CommentHeaderView_ViewBinding implements Unbinder {
  private CommentHeaderView target;

  public CommentHeaderView_ViewBinding(CommentHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // the message.
    target.articleIv = Utils.findRequiredViewAsType(source, R.id.articleIv, "field 'articleIv'", WscnImageView.class);
    target.articleLayout = Utils.findRequiredViewAsType(source, R.id.articleLayout, "field 'articleLayout'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", SimpleRatingBar.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentHeaderView target = this.target;
    // Because the first call clears target, unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleIv = null;
    target.articleLayout = null;
    target.ratingBar = null;
    target.commentEditText = null;
  }
}
