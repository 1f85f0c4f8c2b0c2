/*
 * Connects each view field of MyOrderViewHolder to its view under the given root, and later clears
 * those fields. findRequiredViewAsType fails, naming the field, if a view id is missing or has the
 * wrong type. unbind nulls the same eight fields.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;

public class MyOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks this binding as released.
   */
  private MyOrderViewHolder target;

  public MyOrderViewHolder_ViewBinding(MyOrderViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.liveTv = Utils.findRequiredViewAsType(source, R.id.liveTv, "field 'liveTv'", TextView.class);
    target.invoiceChecked = Utils.findRequiredViewAsType(source, R.id.invoiceChecked, "field 'invoiceChecked'", ImageView.class);
    target.isInvoiced = Utils.findRequiredViewAsType(source, R.id.isInvoiced, "field 'isInvoiced'", TextView.class);
    target.activityTypeIv = Utils.findRequiredViewAsType(source, R.id.activityTypeIv, "field 'activityTypeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyOrderViewHolder target = this.target;
    // A second unbind throws because target is already cleared, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that later calls hit the check above.
    this.target = null;

    target.image = null;
    target.title = null;
    target.desc = null;
    target.price = null;
    target.liveTv = null;
    target.invoiceChecked = null;
    target.isInvoiced = null;
    target.activityTypeIv = null;
  }
}
