/*
 * Connects an order-product holder to its seven views. The constructor looks up each view by id in
 * the source view with its expected type: WscnImageView for goodsImage, IconView for goodsPrice
 * and TextView for the rest. findRequiredViewAsType fails at once if an id is missing or has
 * another type, so the layout and these fields must stay in step. unbind nulls every field after
 * clearing the stored target, so a second call throws IllegalStateException.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;

public class OrderDetailAdapter$OrderDetailViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailViewHolder target;

  public OrderDetailAdapter$OrderDetailViewHolder_ViewBinding(
      OrderDetailAdapter.OrderDetailViewHolder target, View source) {
    this.target = target;

    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", WscnImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsDes = Utils.findRequiredViewAsType(source, R.id.goodsDes, "field 'goodsDes'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", IconView.class);
    target.goodsSum = Utils.findRequiredViewAsType(source, R.id.goodsSum, "field 'goodsSum'", TextView.class);
    target.receiveTicket = Utils.findRequiredViewAsType(source, R.id.receiveTicket, "field 'receiveTicket'", TextView.class);
    target.goodsSpecTitle = Utils.findRequiredViewAsType(source, R.id.goodsSpecTitle, "field 'goodsSpecTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.OrderDetailViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.goodsImage = null;
    target.goodsName = null;
    target.goodsDes = null;
    target.goodsPrice = null;
    target.goodsSum = null;
    target.receiveTicket = null;
    target.goodsSpecTitle = null;
  }
}
