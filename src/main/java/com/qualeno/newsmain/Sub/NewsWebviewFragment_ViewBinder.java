/*
 * Butter Knife binder for NewsWebviewFragment: bind casts the target to that fragment, and
 * createUnbinder wraps target, finder and source in a NewsWebviewUnbinder.
 */
package com.qualeno.newsmain.Sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsWebviewFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (NewsWebviewFragment) target, source);
  }

  public Unbinder createUnbinder(Finder findee, final NewsWebviewFragment target,
      Object source) {
    return new NewsWebviewUnbinder<>(target, findee, source);
  }
}
