/*
 * bind forwards its finder, target and source to createUnbinder, which creates a new
 * LiveRoomActivity_ViewBinding each time; the caller keeps the returned Unbinder to release the
 * bound views later.
 */
package com.qualeno.liveroom.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder(
 * 注入器)
 *
 * LiveRoomActivity绑定相关的类
 */

public final class LiveRoomActivity_ViewBinder implements ViewBinder<LiveRoomActivity> {
  @Override public Unbinder bind(Finder finder, LiveRoomActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * 创建LiveRoomActivity绑定
   */
  public Unbinder createUnbinder(Finder finder, LiveRoomActivity target, Object source) {
    return new LiveRoomActivity_ViewBinding<LiveRoomActivity>(target, finder, source);
  }
}
