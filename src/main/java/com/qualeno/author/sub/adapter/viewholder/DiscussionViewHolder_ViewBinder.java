/*
 * Creates the unbinder for a DiscussionViewHolder: bind passes the target, the ButterKnife finder
 * and the source object to DiscussionViewHolder_Unbinder and returns it.
 */
package com.qualeno.author.sub.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionViewHolder_ViewBinder implements ViewBinder<DiscussionViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DiscussionViewHolder target, Object source) {
    return new DiscussionViewHolder_Unbinder<>(target, finder, source);
  }
}
