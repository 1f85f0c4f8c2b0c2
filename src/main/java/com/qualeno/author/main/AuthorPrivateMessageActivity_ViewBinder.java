/*
 * ButterKnife's view-binding entry point for AuthorPrivateMessageActivity. bind passes straight to
 * createUnbinder, which returns an AuthorPrivateMessageUnbinder built from the target, finder and
 * source.
 */
package com.qualeno.author.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorPrivateMessageActivity_ViewBinder implements ViewBinder<AuthorPrivateMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthorPrivateMessageActivity target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AuthorPrivateMessageActivity target, Object source) {
    return new AuthorPrivateMessageUnbinder<>(target, finder, source);
  }
}
