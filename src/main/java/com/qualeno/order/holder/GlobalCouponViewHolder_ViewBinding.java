/*
 * Assigns the hint and price text views and the showMoreDialog icon of GlobalCouponViewHolder from
 * a source view by id, each cast to its field type, and nulls them on unbind. A missing id or a
 * view of the wrong type fails with a message naming the field.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class GlobalCouponViewHolder_ViewBinding implements Unbinder {
  private GlobalCouponViewHolder target;

  public GlobalCouponViewHolder_ViewBinding(GlobalCouponViewHolder target, View source) {
    this.target = target;

    target.orderHintTv = Utils.findRequiredViewAsType(source, R.id.orderHintTv, "field 'orderHintTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.orderPriceTv, "field 'orderPriceTv'", TextView.class);
    target.showMoreDialog = Utils.findRequiredViewAsType(source, R.id.showMoreDialog, "field 'showMoreDialog'", IconView.class);
  }

  @Override
  public void unbind() {
    GlobalCouponViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHintTv = null;
    target.orderPriceTv = null;
    target.showMoreDialog = null;
  }
}
