/*
 * ButterKnife ViewBinder for EditTelActivity that returns an EditTelUnbinder for the target,
 * finder and source.
 */
package com.qualeno.account.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditTelActivity_ViewBinder implements ViewBinder<EditTelActivity> {
  @Override
  public Unbinder bind(Finder finder, EditTelActivity target, Object source) {
    return new EditTelUnbinder<>(target, finder, source);
  }
}
