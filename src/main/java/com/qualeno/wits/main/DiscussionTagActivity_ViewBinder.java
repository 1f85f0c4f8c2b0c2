/*
 * Binds a DiscussionTagActivity for ButterKnife. bind delegates to bindActivity, which returns a
 * TagViewBinder built from the target, finder and source as the Unbinder.
 */
package com.qualeno.wits.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionTagActivity_ViewBinder implements ViewBinder<DiscussionTagActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscussionTagActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DiscussionTagActivity target, Object source) {
    return new TagViewBinder<>(target, finder, source);
  }
}
