/*
 * Attaches the six views of a coupon list row to the holder's fields and detaches them again. The
 * constructor fills each field from source in turn, and unbind nulls the target reference before
 * clearing every field, so the holder keeps no views after unbinding.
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

public class CouponListHolder_ViewBinding implements Unbinder {
  private CouponListHolder target;

  @UiThread
  public CouponListHolder_ViewBinding(CouponListHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has the wrong type, so the layout must
    // contain all six views.
    target.couponSure = Utils.findRequiredViewAsType(source, OrderResource.id.couponSure, "field 'couponSure'", TextView.class);
    target.couponDate = Utils.findRequiredViewAsType(source, OrderResource.id.couponDate, "field 'couponDate'", TextView.class);
    target.couponPeriod = Utils.findRequiredViewAsType(source, OrderResource.id.couponPeriod, "field 'couponPeriod'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, OrderResource.id.couponName, "field 'couponName'", TextView.class);
    target.couponDes = Utils.findRequiredViewAsType(source, OrderResource.id.couponDes, "field 'couponDes'", TextView.class);
    // The price is shown in an IconView rather than a plain TextView.
    target.couponPrice = Utils.findRequiredViewAsType(source, OrderResource.id.couponPrice, "field 'couponPrice'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListHolder target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field releases the row's views from the holder.
    target.couponSure = null;
    target.couponDate = null;
    target.couponPeriod = null;
    target.couponName = null;
    target.couponDes = null;
    target.couponPrice = null;
  }
}
