/*
 * Supplies the view-binding entry point for the reply dialog: bind passes its arguments straight
 * to createUnbinder, which builds the dialog's Unbinder and returns it.
 */
package com.qualeno.liveroom.sub.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRoomReplyDialog_ViewBinder implements ViewBinder<LiveRoomReplyDialog> {

  @Override
  public Unbinder bind(Finder finder, LiveRoomReplyDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final LiveRoomReplyDialog target,
      Object source) {
    return new LiveRoomReplyDialogUnbinder<>(target, finder, source);
  }
}
