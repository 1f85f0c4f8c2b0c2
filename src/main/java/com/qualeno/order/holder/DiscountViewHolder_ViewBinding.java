/*
 * Binds the hint, price and tag text views of DiscountViewHolder from a source view by id and sets
 * them back to null on unbind; a missing id fails with the field's name.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class DiscountViewHolder_ViewBinding implements Unbinder {
  private DiscountViewHolder target;

  public DiscountViewHolder_ViewBinding(DiscountViewHolder target, View source) {
    this.target = target;

    target.orderHintTv = Utils.findRequiredViewAsType(source, R.id.orderHintTv, "field 'orderHintTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.orderPriceTv, "field 'orderPriceTv'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountViewHolder target = this.target;
    // The binder can be cleared once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHintTv = null;
    target.orderPriceTv = null;
    target.tag = null;
  }
}
