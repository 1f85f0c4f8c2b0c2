/*
 * Binds a DiscussionNoTitleWebViewActivity for ButterKnife. bind delegates to bindActivity, which
 * returns a NoTitleViewBinder built from the target, finder and source as the Unbinder.
 */
package com.qualeno.wits.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscussionNoTitleWebViewActivity_ViewBinder implements ViewBinder<DiscussionNoTitleWebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscussionNoTitleWebViewActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DiscussionNoTitleWebViewActivity target, Object source) {
    return new NoTitleViewBinder<>(target, finder, source);
  }
}
