/*
 * Connects PriceItemViewHolder's four view fields to views under the given root, and nulls them on
 * unbind. Each lookup fails, naming the field, if the id is missing or the view has the wrong
 * type.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class PriceItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private PriceItemViewHolder target;

  public PriceItemViewHolder_ViewBinding(PriceItemViewHolder target, View source) {
    this.target = target;

    target.showPrice = Utils.findRequiredViewAsType(source, R.id.showPrice, "field 'showPrice'", IconView.class);
    target.showOriginPrice = Utils.findRequiredViewAsType(source, R.id.showOriginPrice, "field 'showOriginPrice'", TextView.class);
    target.discountParent = Utils.findRequiredViewAsType(source, R.id.discount_parent, "field 'discountParent'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PriceItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showPrice = null;
    target.showOriginPrice = null;
    target.discountParent = null;
    target.cb = null;
  }
}
