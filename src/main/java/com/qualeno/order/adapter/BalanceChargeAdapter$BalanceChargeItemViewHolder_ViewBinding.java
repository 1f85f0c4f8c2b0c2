/*
 * Wires and releases the single view reference of a balance-charge item holder. The constructor
 * finds the TextView with id stickyText in the source view and stores it in moneyTv, and unbind
 * clears it again. Because target is nulled before the field, each binding can be unbound only
 * once, and a second call throws IllegalStateException.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class BalanceChargeAdapter$BalanceChargeItemViewHolder_ViewBinding implements Unbinder {
  private BalanceChargeAdapter.BalanceChargeItemViewHolder target;

  public BalanceChargeAdapter$BalanceChargeItemViewHolder_ViewBinding(
      BalanceChargeAdapter.BalanceChargeItemViewHolder target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.stickyText, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceChargeAdapter.BalanceChargeItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.moneyTv = null;
  }
}
