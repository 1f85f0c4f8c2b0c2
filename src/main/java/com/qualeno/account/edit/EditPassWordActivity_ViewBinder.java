/*
 * ButterKnife ViewBinder for EditPassWordActivity that returns an EditPassWordUnbinder for the
 * target, finder and source.
 */
package com.qualeno.account.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPassWordActivity_ViewBinder implements ViewBinder<EditPassWordActivity> {
  @Override
  public Unbinder bind(Finder finder, EditPassWordActivity target, Object source) {
    return new EditPassWordUnbinder<>(target, finder, source);
  }
}
