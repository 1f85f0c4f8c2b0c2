/*
 * ButterKnife view binder for the vote list activity: bind forwards to createUnbinder, which
 * builds a new LiveRoomVoteListActivity_ViewBinding on each call, and the caller keeps that
 * Unbinder to release the views later.
 */
package com.qualeno.liveroom.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder(
 * 注入器)
 *
 * LiveRoomVoteListActivity绑定相关的类
 */

public final class LiveRoomVoteListActivity_ViewBinder implements ViewBinder<LiveRoomVoteListActivity> {
  @Override public Unbinder bind(Finder finder, LiveRoomVoteListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * 创建LiveRoomVoteListActivity绑定
   */
  public Unbinder createUnbinder(Finder finder, LiveRoomVoteListActivity target, Object source) {
    return new LiveRoomVoteListActivity_ViewBinding<LiveRoomVoteListActivity>(target, finder, source);
  }
}
