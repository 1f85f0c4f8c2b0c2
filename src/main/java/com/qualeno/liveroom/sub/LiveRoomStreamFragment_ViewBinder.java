/*
 * Butter Knife binder: each bind call returns a new LiveRoomStreamFragment_ViewBinding built from
 * the target fragment, finder and source.
 */
package com.qualeno.liveroom.sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRoomStreamFragment_ViewBinder implements ViewBinder<LiveRoomStreamFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveRoomStreamFragment target, Object source) {
    return new LiveRoomStreamFragment_ViewBinding<>(target, finder, source);
  }
}
