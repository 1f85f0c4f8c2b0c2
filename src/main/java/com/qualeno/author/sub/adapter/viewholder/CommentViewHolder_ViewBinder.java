/*
 * Creates the unbinder for a CommentViewHolder: bind passes the target, the ButterKnife finder and
 * the source object to CommentViewHolder_Unbinder and returns it.
 */
package com.qualeno.author.sub.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentViewHolder_ViewBinder implements ViewBinder<CommentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentViewHolder target, Object source) {
    return new CommentViewHolder_Unbinder<>(target, finder, source);
  }
}
