/*
 * Butter Knife view binder for AddSubscriptionActivity; bind casts the target and hands it to
 * createUnbinder, which builds an AddSubscriptionUnbinder.
 */
package com.qualeno.newsmain.Sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddSubscriptionActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type throws ClassCastException here.
    return createUnbinder(finder, (AddSubscriptionActivity) target, source);
  }

  public Unbinder createUnbinder(Finder findee, final AddSubscriptionActivity target,
      Object source) {
    return new AddSubscriptionUnbinder<>(target, findee, source);
  }
}
