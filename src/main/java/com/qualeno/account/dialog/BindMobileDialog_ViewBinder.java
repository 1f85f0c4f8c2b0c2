/*
 * ButterKnife ViewBinder for BindMobileDialog that returns a BindMobileDialogUnbinder built from
 * the target, the finder and the source.
 */
package com.qualeno.account.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindMobileDialog_ViewBinder implements ViewBinder<BindMobileDialog> {
  @Override
  public Unbinder bind(Finder finder, BindMobileDialog target, Object source) {
    return new BindMobileDialogUnbinder<>(target, finder, source);
  }
}
