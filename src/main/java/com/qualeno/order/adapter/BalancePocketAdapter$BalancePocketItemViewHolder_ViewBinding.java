/*
 * Connects a pocket-record item holder to its four TextViews. The constructor finds detailTypeTv,
 * detailTime, detailAmount and detailProcess by id in the source view and fails at once if one is
 * missing or has another type. unbind nulls all four. The holder reference is cleared first, so a
 * second unbind throws IllegalStateException instead of running twice.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class BalancePocketAdapter$BalancePocketItemViewHolder_ViewBinding implements Unbinder {
  private BalancePocketAdapter.BalancePocketItemViewHolder target;

  public BalancePocketAdapter$BalancePocketItemViewHolder_ViewBinding(
      BalancePocketAdapter.BalancePocketItemViewHolder target, View source) {
    this.target = target;

    target.detailTypeTv = Utils.findRequiredViewAsType(source, R.id.detailTypeTv, "field 'detailTypeTv'", TextView.class);
    target.detailTime = Utils.findRequiredViewAsType(source, R.id.detailTime, "field 'detailTime'", TextView.class);
    target.detailAmount = Utils.findRequiredViewAsType(source, R.id.detailAmount, "field 'detailAmount'", TextView.class);
    target.detailProcess = Utils.findRequiredViewAsType(source, R.id.detailProcess, "field 'detailProcess'", TextView.class);
  }

  @Override
  public void unbind() {
    BalancePocketAdapter.BalancePocketItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.detailTypeTv = null;
    target.detailTime = null;
    target.detailAmount = null;
    target.detailProcess = null;
  }
}
