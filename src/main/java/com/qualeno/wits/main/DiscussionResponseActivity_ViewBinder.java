/*
 * Binds a DiscussionResponseActivity for ButterKnife. bind delegates to bindActivity, which
 * returns a ResponseViewBinder built from the target, finder and source as the Unbinder.
 */
package com.qualeno.wits.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionResponseActivity_ViewBinder implements ViewBinder<DiscussionResponseActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscussionResponseActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DiscussionResponseActivity target, Object source) {
    return new ResponseViewBinder<>(target, finder, source);
  }
}
