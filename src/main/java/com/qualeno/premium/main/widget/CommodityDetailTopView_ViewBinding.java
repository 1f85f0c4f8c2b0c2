/*
 * Binds the child views of a CommodityDetailTopView to its fields by resource id and releases them
 * again. Construction looks up every view at once and fails at once if any is missing or has the
 * wrong type. unbind clears the same fields and may run only once per binding.
 */
package com.qualeno.premium.main.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.premium.R;

public final class CommodityDetailTopView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private CommodityDetailTopView target;

  /**
   * Uses the target itself as the search root, for a view whose children are already inflated into
   * it.
   */
  public CommodityDetailTopView_ViewBinding(CommodityDetailTopView target) {
    this(target, target);
  }

  /**
   * source is the view whose descendants are searched; it can differ from target when the layout
   * lives in another view.
   */
  public CommodityDetailTopView_ViewBinding(CommodityDetailTopView target, View source) {
    this.target = target;

    // Each lookup searches source for the id, casts the view to the given class, and throws
    // IllegalStateException naming the field when the view is absent or of another type, so a
    // finished constructor leaves no field null.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OverlayImageView.class);
    target.isOnSpot = Utils.findRequiredViewAsType(source, R.id.is_on_spot, "field 'isOnSpot'", CustomTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", CustomTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CustomTextView.class);
    target.priceRange = Utils.findRequiredViewAsType(source, R.id.priceRange, "field 'priceRange'", CustomTextView.class);
    target.purchaseCount = Utils.findRequiredViewAsType(source, R.id.purchase_count, "field 'purchaseCount'", CustomTextView.class);
    // Container rows are bound as LinearLayout, so changing their type in the layout XML needs the
    // same change here.
    target.addressParent = Utils.findRequiredViewAsType(source, R.id.address_parent, "field 'addressParent'", LinearLayout.class);
    target.vipParent = Utils.findRequiredViewAsType(source, R.id.vip_parent, "field 'vipParent'", LinearLayout.class);
    target.couponParent = Utils.findRequiredViewAsType(source, R.id.coupon_parent, "field 'couponParent'", LinearLayout.class);
    target.couponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitle'", CustomTextView.class);
    target.vipTitle = Utils.findRequiredViewAsType(source, R.id.vip_title, "field 'vipTitle'", CustomTextView.class);
    target.rightVipText = Utils.findRequiredViewAsType(source, R.id.right_vip_text, "field 'rightVipText'", CustomTextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", IconView.class);
    target.dateParent = Utils.findRequiredViewAsType(source, R.id.date_parent, "field 'dateParent'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", CustomTextView.class);
    target.specParent = Utils.findRequiredViewAsType(source, R.id.spec_parent, "field 'specParent'", LinearLayout.class);
    target.specTitle = Utils.findRequiredViewAsType(source, R.id.spec_title, "field 'specTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CommodityDetailTopView target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the view.
    this.target = null;

    // The fields are nulled one for one in the same order the constructor set them.
    target.imageView = null;
    target.isOnSpot = null;
    target.title = null;
    target.desc = null;
    target.address = null;
    target.priceRange = null;
    target.purchaseCount = null;
    target.addressParent = null;
    target.vipParent = null;
    target.couponParent = null;
    target.couponTitle = null;
    target.vipTitle = null;
    target.rightVipText = null;
    target.rightArrow = null;
    target.dateParent = null;
    target.date = null;
    target.specParent = null;
    target.specTitle = null;
  }
}
