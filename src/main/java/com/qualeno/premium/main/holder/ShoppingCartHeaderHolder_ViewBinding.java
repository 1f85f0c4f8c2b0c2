/*
 * Looks up the topicName, divider, getCoupon and select views of a ShoppingCartHeaderHolder by id
 * in its item view, and releases them on unbind.
 */
package com.qualeno.premium.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class ShoppingCartHeaderHolder_ViewBinding implements Unbinder {
  private ShoppingCartHeaderHolder target;

  public ShoppingCartHeaderHolder_ViewBinding(ShoppingCartHeaderHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises IllegalStateException naming the field.
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topicName, "field 'topicName'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.getCoupon = Utils.findRequiredViewAsType(source, R.id.getCoupon, "field 'getCoupon'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartHeaderHolder target = this.target;
    // Clearing target first makes a repeated unbind fail rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicName = null;
    target.divider = null;
    target.getCoupon = null;
    target.select = null;
  }
}
