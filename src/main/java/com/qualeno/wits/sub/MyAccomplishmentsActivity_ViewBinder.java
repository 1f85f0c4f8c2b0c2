/*
 * Creates ButterKnife's binding for MyAccomplishmentsActivity. Bind passes straight to
 * createUnbinder.
 */
package com.qualeno.wits.sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccomplishmentsActivity_ViewBinder implements ViewBinder<MyAccomplishmentsActivity> {
  @Override
  public Unbinder bind(Finder finder, MyAccomplishmentsActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyAccomplishmentsActivity target, Object source) {
    // The unbinder takes its arguments in the order target, finder, source.
    return new MyAccomplishmentsActivityUnbinder<>(target, finder, source);
  }
}
