/*
 * Supplies the view-binding entry point for the pay-success dialog: bind forwards to
 * createUnbinder, which builds the dialog's Unbinder from the target, finder and source.
 */
package com.qualeno.liveroom.sub.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaySuccessDialog_ViewBinder implements ViewBinder<PaySuccessDialog> {

  @Override
  public Unbinder bind(Finder finder, PaySuccessDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final PaySuccessDialog target,
      Object source) {
    return new PaySuccessDialogUnbinder<>(target, finder, source);
  }
}
