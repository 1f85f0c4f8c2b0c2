/*
 * Supplies the view-binding entry point for the pay-login dialog: bind forwards to createUnbinder,
 * which builds the dialog's Unbinder from the target, finder and source.
 */
package com.qualeno.liveroom.sub.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayLoginDialog_ViewBinder implements ViewBinder<PayLoginDialog> {

  @Override
  public Unbinder bind(Finder finder, PayLoginDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final PayLoginDialog target,
      Object source) {
    return new PayLoginDialogUnbinder<>(target, finder, source);
  }
}
