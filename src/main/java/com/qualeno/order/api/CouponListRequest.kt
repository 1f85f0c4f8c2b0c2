package com.qualeno.order.api

/**
 * The user's coupon search (status, sort_type, vip_type as arguments): CouponListApi under the
 * name CouponTipsDialog gives it.
 */
typealias CouponListRequest = CouponListApi
