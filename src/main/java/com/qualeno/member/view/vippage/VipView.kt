/*
 * Contract for the VIP page panels: an ItemView that loads its own data, binds rights and coupons,
 * and controls banner scrolling.
 */
package com.qualeno.member.view.vippage

import com.qualeno.baseui.custom.ItemView
import com.qualeno.member.model.MemberRightsGroupEntity
import com.qualeno.order.model.coupon.CouponListEntity

interface VipView :ItemView{
    fun loadData()
    fun showRights(groupEntity: MemberRightsGroupEntity?)
    fun showCoupon(listEntity: CouponListEntity?)
    fun setBannerScrolling(scrolling:Boolean)
}
