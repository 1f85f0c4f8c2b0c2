/*
 * Links AuthorWitsFragment to ButterKnife: bind creates an AuthorWitsFragment_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.qualeno.author.sub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorWitsFragment_ViewBinder implements ViewBinder<AuthorWitsFragment> {
  @Override
  public Unbinder bind(Finder finder, AuthorWitsFragment target, Object source) {
    return new AuthorWitsFragment_ViewBinding<>(target, finder, source);
  }
}
