/*
 * Connects ButterKnife to GuideActivity: bind casts the generic target and passes it, with the
 * finder and source, to a new GuideActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.qualeno.news.Root;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (GuideActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, GuideActivity target, Object source) {
    return new GuideActivity_ViewBinding<>(target, finder, source);
  }
}
