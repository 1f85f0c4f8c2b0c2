/*
 * Binds CouponInputDialog to its layout. The constructor assigns the coupon code field and the
 * sure button from the root view, throwing if either is missing or has the wrong type, and
 * forwards debounced clicks on that button to btnSure(). unbind clears both fields and detaches
 * the listener, and it may run only once.
 */
package com.qualeno.order.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class CouponInputDialog_ViewBinding implements Unbinder {
  private CouponInputDialog target;

  private View btnSureView;

  public CouponInputDialog_ViewBinding(final CouponInputDialog target, View source) {
    this.target = target;

    View view;
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.couponCode, "field 'couponCode'", EditText.class);
    // One lookup serves as both the field and the click target. The view is also kept in
    // btnSureView so unbind can remove its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'btnSure'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSure();
      }
    });
  }

  @Override
  public void unbind() {
    CouponInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponCode = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
