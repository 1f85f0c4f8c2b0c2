/*
 * ButterKnife's view-binding entry point for AuthorMainActivity. bind passes straight to
 * createUnbinder, which returns an AuthorMainUnbinder built from the target, finder and source.
 */
package com.qualeno.author.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorMainActivity_ViewBinder implements ViewBinder<AuthorMainActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthorMainActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AuthorMainActivity target,
      Object source) {
    return new AuthorMainUnbinder<>(target, finder, source);
  }
}
