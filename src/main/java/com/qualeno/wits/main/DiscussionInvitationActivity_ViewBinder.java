/*
 * Binds a DiscussionInvitationActivity for ButterKnife. bind delegates to bindActivity, which
 * returns an InvitationViewBinder built from the target, finder and source as the Unbinder.
 */
package com.qualeno.wits.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionInvitationActivity_ViewBinder implements ViewBinder<DiscussionInvitationActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscussionInvitationActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DiscussionInvitationActivity target, Object source) {
    return new InvitationViewBinder<>(target, finder, source);
  }
}
