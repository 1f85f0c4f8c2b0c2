/*
 * Fills the payIcon, payWayTV and payWayCheckBox fields of a PayWayViewHolder from the row view by
 * id. Each view must exist and have the declared type, or findRequiredViewAsType throws. unbind
 * sets the three fields back to null. It drops the holder reference on its first call, so a second
 * call throws IllegalStateException.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class PayWayAdapter$PayWayViewHolder_ViewBinding implements Unbinder {
  private PayWayAdapter.PayWayViewHolder target;

  public PayWayAdapter$PayWayViewHolder_ViewBinding(PayWayAdapter.PayWayViewHolder target,
      View source) {
    this.target = target;

    target.payIcon = Utils.findRequiredViewAsType(source, R.id.payIcon, "field 'payIcon'", 
        ImageView.class);
    target.payWayTV = Utils.findRequiredViewAsType(source, R.id.payWayTV, "field 'payWayTV'", 
        TextView.class);
    target.payWayCheckBox = Utils.findRequiredViewAsType(source, R.id.payWayCheckBox, "field 'payWayCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PayWayAdapter.PayWayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the null check above catch repeated unbind calls.
    this.target = null;

    target.payIcon = null;
    target.payWayTV = null;
    target.payWayCheckBox = null;
  }
}
