/*
 * List view of coupon info entries, adding nothing to ListDataView.
 */
package com.qualeno.order.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.order.model.coupon.CouponInfoEntity;

public interface CouponInfoView extends ListDataView<CouponInfoEntity> {

}
