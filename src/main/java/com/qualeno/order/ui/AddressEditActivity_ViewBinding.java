/*
 * Binds AddressEditActivity's five views and its area click handler. The one-argument constructor
 * searches the window's decor view. The two-argument constructor assigns each required view,
 * failing if an id is missing or has the wrong type, and gives the area view a debouncing listener
 * that calls editAddress. unbind clears the fields and the listener, and it may run only once.
 */
package com.qualeno.order.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.order.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * Kept here so unbind can still remove the listener after target.areaEd has been set to null.
   */
  private View areaView;

  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEd'", EditText.class);
    target.numEd = Utils.findRequiredViewAsType(source, R.id.numEditText, "field 'numEd'", EditText.class);
    // One lookup serves both the areaEd field and the click listener; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.areaEditText, "field 'areaEd' and method 'editAddress'");
    target.areaEd = Utils.castView(view, R.id.areaEditText, "field 'areaEd'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    target.addrEd = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addrEd'", EditText.class);
    target.checkDefaultAddr = Utils.findRequiredViewAsType(source, R.id.checkDefaultAddr, "field 'checkDefaultAddr'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEd = null;
    target.numEd = null;
    target.areaEd = null;
    target.addrEd = null;
    target.checkDefaultAddr = null;

    areaView.setOnClickListener(null);
    areaView = null;
  }
}
