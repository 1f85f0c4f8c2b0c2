/*
 * Supplies the view-binding entry point for the pay-fee dialog: bind forwards to createUnbinder,
 * which builds the dialog's Unbinder from the target, finder and source.
 */
package com.qualeno.liveroom.sub.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayFeeDialog_ViewBinder implements ViewBinder<PayFeeDialog> {

  @Override
  public Unbinder bind(Finder finder, PayFeeDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final PayFeeDialog target,
      Object source) {
    return new PayFeeDialogUnbinder<>(target, finder, source);
  }
}
