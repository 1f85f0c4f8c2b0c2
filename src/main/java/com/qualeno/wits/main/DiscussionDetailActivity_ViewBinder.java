/*
 * Binds a DiscussionDetailActivity for ButterKnife. bind delegates to bindActivity, which returns
 * a DetailViewBinder built from the target, finder and source as the Unbinder.
 */
package com.qualeno.wits.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionDetailActivity_ViewBinder implements ViewBinder<DiscussionDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscussionDetailActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DiscussionDetailActivity target, Object source) {
    return new DetailViewBinder<>(target, finder, source);
  }
}
