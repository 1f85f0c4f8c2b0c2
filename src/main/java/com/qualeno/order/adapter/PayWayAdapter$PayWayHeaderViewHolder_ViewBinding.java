/*
 * Links PayWayHeaderViewHolder's subTitleTv field to the R.id.subTitleTv view inside the source
 * view, and clears the field again in unbind. findRequiredViewAsType throws when the view is
 * missing or has another type. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class PayWayAdapter$PayWayHeaderViewHolder_ViewBinding implements Unbinder {
  private PayWayAdapter.PayWayHeaderViewHolder target;

  public PayWayAdapter$PayWayHeaderViewHolder_ViewBinding(
      PayWayAdapter.PayWayHeaderViewHolder target, View source) {
    this.target = target;

    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", 
        TextView.class);
  }

  @Override
  public void unbind() {
    PayWayAdapter.PayWayHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its field is cleared, so any later unbind hits the null check
    // above.
    this.target = null;

    target.subTitleTv = null;
  }
}
