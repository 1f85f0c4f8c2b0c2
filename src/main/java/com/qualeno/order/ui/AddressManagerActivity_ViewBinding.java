/*
 * Binds AddressManagerActivity's title bar and gives the addAddrLl view a debouncing click
 * listener that calls addAddress. That view is held only here, not on the activity, so unbind can
 * detach its listener. unbind clears both and throws if it is called twice.
 */
package com.qualeno.order.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.order.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  private View addAddrView;

  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The view has no matching activity field; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.addAddrLl, "method 'addAddress'");
    addAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    addAddrView.setOnClickListener(null);
    addAddrView = null;
  }
}
