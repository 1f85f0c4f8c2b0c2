/*
 * ButterKnife ViewBinder for EditMailActivity that returns an EditMailUnbinder for the target,
 * finder and source.
 */
package com.qualeno.account.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditMailActivity_ViewBinder implements ViewBinder<EditMailActivity> {
  @Override
  public Unbinder bind(Finder finder, EditMailActivity target, Object source) {
    return new EditMailUnbinder<>(target, finder, source);
  }
}
