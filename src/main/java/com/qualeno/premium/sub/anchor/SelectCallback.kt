/*
 * Callbacks for the coupon or premium ad the user picks; either argument may be null.
 */
package com.qualeno.premium.sub.anchor

import com.qualeno.order.model.coupon.CouponListEntity
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity

interface SelectCallback {

    fun onCouponSelected(coupon: CouponListEntity?)
    fun onAdSelected(ad: UnpaidPremiumAdsEntity?)
}
