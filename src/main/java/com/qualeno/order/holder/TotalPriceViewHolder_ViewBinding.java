/*
 * Binds three TextView fields of a TotalPriceViewHolder (original, discount and payment price) to
 * views found by id under a source view, and clears them on unbind. The constructor must run
 * first, and unbind works only once per binding.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class TotalPriceViewHolder_ViewBinding implements Unbinder {
  private TotalPriceViewHolder target;

  public TotalPriceViewHolder_ViewBinding(TotalPriceViewHolder target, View source) {
    this.target = target;

    target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.originPriceTv, "field 'originPriceTv'", TextView.class);
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.discountPriceTv, "field 'discountPriceTv'", TextView.class);
    target.paymentPriceTv = Utils.findRequiredViewAsType(source, R.id.paymentPriceTv, "field 'paymentPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TotalPriceViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originPriceTv = null;
    target.discountPriceTv = null;
    target.paymentPriceTv = null;
  }
}
