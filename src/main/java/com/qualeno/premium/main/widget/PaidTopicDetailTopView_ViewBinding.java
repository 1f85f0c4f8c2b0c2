/*
 * Binds the child views of a PaidTopicDetailTopView to its fields by resource id and releases them
 * again. Every lookup happens in the constructor and fails at once when a view is missing or has
 * the wrong type. unbind nulls the same fields and may be called only once per binding.
 */
package com.qualeno.premium.main.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public final class PaidTopicDetailTopView_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were already cleared.
   */
  private PaidTopicDetailTopView target;

  /**
   * Searches the target's own children, for a view that inflated its layout into itself.
   */
  public PaidTopicDetailTopView_ViewBinding(PaidTopicDetailTopView target) {
    this(target, target);
  }

  /**
   * source is the root whose descendants are searched for each id.
   */
  public PaidTopicDetailTopView_ViewBinding(PaidTopicDetailTopView target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source, casts it to the given class and throws
    // IllegalStateException naming the field if the view is absent or of another type. iconTopic
    // must be a WscnImageView, while title, desc, status and tagTv need only be a TextView or a
    // subclass.
    target.iconTopic = Utils.findRequiredViewAsType(source, R.id.icon_topic, "field 'iconTopic'", WscnImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    target.vipParent = Utils.findRequiredViewAsType(source, R.id.vip_parent, "field 'vipParent'", LinearLayout.class);
    target.vipTitle = Utils.findRequiredViewAsType(source, R.id.vip_title, "field 'vipTitle'", CustomTextView.class);
    target.rightVipText = Utils.findRequiredViewAsType(source, R.id.right_vip_text, "field 'rightVipText'", CustomTextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", IconView.class);
    target.priceRange = Utils.findRequiredViewAsType(source, R.id.priceRange, "field 'priceRange'", CustomTextView.class);
    target.purchaseCount = Utils.findRequiredViewAsType(source, R.id.purchase_count, "field 'purchaseCount'", CustomTextView.class);
    target.couponParent = Utils.findRequiredViewAsType(source, R.id.coupon_parent, "field 'couponParent'", LinearLayout.class);
    target.couponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitle'", CustomTextView.class);
    target.distribution = Utils.findRequiredViewAsType(source, R.id.distribution, "field 'distribution'", CustomTextView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'addToCart'", CustomTextView.class);
    target.specParent = Utils.findRequiredViewAsType(source, R.id.spec_parent, "field 'specParent'", LinearLayout.class);
    target.specTitle = Utils.findRequiredViewAsType(source, R.id.spec_title, "field 'specTitle'", CustomTextView.class);
    // priceParent is the only container bound as RelativeLayout; the other containers are
    // LinearLayout.
    target.priceParent = Utils.findRequiredViewAsType(source, R.id.price_parent, "field 'priceParent'", RelativeLayout.class);
    target.vipDiscountParent = Utils.findRequiredViewAsType(source, R.id.vip_discount_parent, "field 'vipDiscountParent'", LinearLayout.class);
    // findRequiredView only checks that the id exists and returns it as a plain View, with no
    // cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    PaidTopicDetailTopView target = this.target;
    // A repeated unbind throws here rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the view.
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order.
    target.iconTopic = null;
    target.title = null;
    target.desc = null;
    target.status = null;
    target.tagTv = null;
    target.vipParent = null;
    target.vipTitle = null;
    target.rightVipText = null;
    target.rightArrow = null;
    target.priceRange = null;
    target.purchaseCount = null;
    target.couponParent = null;
    target.couponTitle = null;
    target.distribution = null;
    target.addToCart = null;
    target.specParent = null;
    target.specTitle = null;
    target.priceParent = null;
    target.vipDiscountParent = null;
    target.line = null;
  }
}
