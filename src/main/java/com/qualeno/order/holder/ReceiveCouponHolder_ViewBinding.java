/*
 * Binds the six coupon views of a receive-coupon row to the holder's fields and releases them in
 * unbind. Lookups run in source order; unbind first takes and clears the target reference, then
 * nulls each field, so a repeated call fails instead of clearing twice.
 */
package com.qualeno.order.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.OrderResource;

public class ReceiveCouponHolder_ViewBinding implements Unbinder {
  private ReceiveCouponHolder target;

  @UiThread
  public ReceiveCouponHolder_ViewBinding(ReceiveCouponHolder target, View source) {
    this.target = target;

    // Every required lookup throws when the id is missing from source or the view has another
    // type.
    target.couponSure = Utils.findRequiredViewAsType(source, OrderResource.id.couponSure, "field 'couponSure'", TextView.class);
    target.couponDate = Utils.findRequiredViewAsType(source, OrderResource.id.couponDate, "field 'couponDate'", TextView.class);
    target.couponPeriod = Utils.findRequiredViewAsType(source, OrderResource.id.couponPeriod, "field 'couponPeriod'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, OrderResource.id.couponName, "field 'couponName'", TextView.class);
    target.couponDes = Utils.findRequiredViewAsType(source, OrderResource.id.couponDes, "field 'couponDes'", TextView.class);
    // Unlike the five text fields, the price field is bound as an IconView.
    target.couponPrice = Utils.findRequiredViewAsType(source, OrderResource.id.couponPrice, "field 'couponPrice'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCouponHolder target = this.target;
    // Guards against a second unbind, which would otherwise touch an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be released.
    target.couponSure = null;
    target.couponDate = null;
    target.couponPeriod = null;
    target.couponName = null;
    target.couponDes = null;
    target.couponPrice = null;
  }
}
