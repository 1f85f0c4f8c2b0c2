/*
 * Lets ButterKnife bind LiveRoomDiscussionFragment by returning a new
 * LiveRoomDiscussionFragment_ViewBinding for the target, finder and source as the Unbinder.
 */
package com.qualeno.liveroom.sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class LiveRoomDiscussionFragment_ViewBinder implements ViewBinder<LiveRoomDiscussionFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveRoomDiscussionFragment target, Object source) {
    return new LiveRoomDiscussionFragment_ViewBinding<>(target, finder, source);
  }
}
