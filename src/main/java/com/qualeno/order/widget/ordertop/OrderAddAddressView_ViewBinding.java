/*
 * Binds OrderAddAddressView's fields to views in its layout and attaches debounced click listeners
 * that call the view's two tap handlers. unbind reverses this by clearing the fields and
 * listeners; it may run only once.
 */
package com.qualeno.order.widget.ordertop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class OrderAddAddressView_ViewBinding implements Unbinder {
  private OrderAddAddressView target;

  private View addressParentView;

  private View addressBtnView;

  /**
   * Uses the target itself as the root for finding views.
   */
  public OrderAddAddressView_ViewBinding(OrderAddAddressView target) {
    this(target, target);
  }

  public OrderAddAddressView_ViewBinding(final OrderAddAddressView target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed: a missing view or a view of the wrong class fails, and
    // the quoted description names the field in that failure.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
    target.showAddress = Utils.findRequiredViewAsType(source, R.id.show_address, "field 'showAddress'", TextView.class);
    // The addressParent view serves as both a field and a click source. It is kept in
    // addressParentView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.addressParent, "field 'addressParent' and method 'responseToAddressParent'");
    target.addressParent = Utils.castView(view, R.id.addressParent, "field 'addressParent'", LinearLayout.class);
    addressParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToAddressParent();
      }
    });
    // The add button follows the same pattern, and its click goes to responseToAddressBtn.
    view = Utils.findRequiredView(source, R.id.addressBtn, "field 'addressBtn' and method 'responseToAddressBtn'");
    target.addressBtn = Utils.castView(view, R.id.addressBtn, "field 'addressBtn'", LinearLayout.class);
    addressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToAddressBtn();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is nulled on the first call. The
   * target's fields are cleared before the listeners are removed.
   */
  @Override
  public void unbind() {
    OrderAddAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.receiver = null;
    target.showAddress = null;
    target.addressParent = null;
    target.addressBtn = null;

    addressParentView.setOnClickListener(null);
    addressParentView = null;
    addressBtnView.setOnClickListener(null);
    addressBtnView = null;
  }
}
