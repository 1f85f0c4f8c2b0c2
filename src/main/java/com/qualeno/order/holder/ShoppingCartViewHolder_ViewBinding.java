/*
 * Connects ShoppingCartViewHolder's view fields to views under the given root, and routes taps on
 * the coupon row to responseToCouponParent. The coupon row is looked up once: it is cast into
 * couponParent and also kept in couponParentView so that unbind can detach its listener. Taps pass
 * through DebouncingOnClickListener, which filters rapid repeat clicks before calling doClick.
 * unbind nulls every field and the listener, and it may run only once.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;

public class ShoppingCartViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View couponParentView;

  public ShoppingCartViewHolder_ViewBinding(final ShoppingCartViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.couponAmmount = Utils.findRequiredViewAsType(source, R.id.coupon_ammount, "field 'couponAmmount'", TextView.class);
    // One lookup serves both the field and the click handler, so the message names both.
    View view = Utils.findRequiredView(source, R.id.coupon_parent, "field 'couponParent' and method 'responseToCouponParent'");
    target.couponParent = Utils.castView(view, R.id.coupon_parent, "field 'couponParent'", LinearLayout.class);
    couponParentView = view;
    // The anonymous listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToCouponParent();
      }
    });
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", WscnImageView.class);
    target.productParent = Utils.findRequiredViewAsType(source, R.id.product_parent, "field 'productParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.num = null;
    target.amount = null;
    target.couponAmmount = null;
    target.couponParent = null;
    target.left_img = null;
    target.productParent = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the view no
    // longer keeps the holder reachable.
    couponParentView.setOnClickListener(null);
    couponParentView = null;
  }
}
