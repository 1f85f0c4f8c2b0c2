/*
 * Lets ButterKnife bind an EditUserInfoActivity: bind casts the generic target, and createUnbinder
 * returns an EditUserInfoActivity_ViewBinding built from target, finder and source, which acts as
 * the Unbinder.
 */
package com.qualeno.account.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditUserInfoActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (EditUserInfoActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      EditUserInfoActivity target, Object source) {
    return new EditUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
