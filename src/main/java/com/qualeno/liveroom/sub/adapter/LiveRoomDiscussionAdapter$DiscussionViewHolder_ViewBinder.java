/*
 * Supplies the view-binding entry point for the discussion list's view holder: bind hands the
 * finder, target holder and source straight to createUnbinder, which builds the matching Unbinder
 * and returns it.
 */
package com.qualeno.liveroom.sub.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRoomDiscussionAdapter$DiscussionViewHolder_ViewBinder
    implements ViewBinder<LiveRoomDiscussionAdapter.DiscussionViewHolder> {

  @Override
  public Unbinder bind(Finder finder, LiveRoomDiscussionAdapter.DiscussionViewHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final LiveRoomDiscussionAdapter.DiscussionViewHolder target,
      Object source) {
    return new DiscussionViewHolderUnbinder<>(target, finder, source);
  }
}
