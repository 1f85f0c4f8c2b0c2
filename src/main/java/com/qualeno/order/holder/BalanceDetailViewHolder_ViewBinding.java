/*
 * Assigns the date, amount and desc text views of BalanceDetailViewHolder from a source view by
 * id, failing with the field name if one is missing, and clears them on unbind.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class BalanceDetailViewHolder_ViewBinding implements Unbinder {
  private BalanceDetailViewHolder target;

  public BalanceDetailViewHolder_ViewBinding(BalanceDetailViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceDetailViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.amount = null;
    target.desc = null;
  }
}
