/*
 * Butter Knife binder for NewsFollowFeedFragment: bind narrows the target by cast, and
 * createUnbinder returns a NewsFollowFeedUnbinder made from target, finder and source.
 */
package com.qualeno.newsmain.Sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsFollowFeedFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (NewsFollowFeedFragment) target, source);
  }

  public Unbinder createUnbinder(Finder findee, final NewsFollowFeedFragment target,
      Object source) {
    return new NewsFollowFeedUnbinder<>(target, findee, source);
  }
}
