/*
 * Sends ButterKnife's bind call to bindDialog, which returns a new
 * DiscussionInvitationMoreDialogUnbinder built from the target dialog, the finder and the source
 * view it is given.
 */
package com.qualeno.wits.main.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionInvitationMoreDialog_ViewBinder implements ViewBinder<DiscussionInvitationMoreDialog> {
  @Override
  public Unbinder bind(Finder finder, DiscussionInvitationMoreDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, DiscussionInvitationMoreDialog target, Object source) {
    return new DiscussionInvitationMoreDialogUnbinder<>(target, finder, source);
  }
}
