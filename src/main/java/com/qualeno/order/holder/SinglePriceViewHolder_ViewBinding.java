/*
 * Connects SinglePriceViewHolder's single amount field to its view under the given root, and nulls
 * it on unbind.
 */
package com.qualeno.order.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class SinglePriceViewHolder_ViewBinding implements Unbinder {
  private SinglePriceViewHolder target;

  public SinglePriceViewHolder_ViewBinding(SinglePriceViewHolder target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", IconView.class);
  }

  @Override
  public void unbind() {
    SinglePriceViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
  }
}
