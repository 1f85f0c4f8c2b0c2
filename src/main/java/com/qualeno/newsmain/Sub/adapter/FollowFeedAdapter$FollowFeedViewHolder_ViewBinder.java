/*
 * Butter Knife binder for the follow-feed item holder: bind casts the target to
 * FollowFeedAdapter.FollowFeedViewHolder, and createUnbinder returns a
 * FollowFeedViewHolderUnbinder for it, built from the finder and source.
 */
package com.qualeno.newsmain.Sub.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowFeedAdapter$FollowFeedViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (FollowFeedAdapter.FollowFeedViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder findee, final FollowFeedAdapter.FollowFeedViewHolder target,
      Object source) {
    return new FollowFeedViewHolderUnbinder(target, findee, source);
  }
}
