/*
 * Lets ButterKnife bind LiveRoomProfileFragment by returning a new
 * LiveRoomProfileFragment_ViewBinding for the target, finder and source as the Unbinder.
 */
package com.qualeno.liveroom.sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class LiveRoomProfileFragment_ViewBinder implements ViewBinder<LiveRoomProfileFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveRoomProfileFragment target, Object source) {
    return new LiveRoomProfileFragment_ViewBinding<>(target, finder, source);
  }
}
