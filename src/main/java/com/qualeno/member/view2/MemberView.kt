package com.qualeno.member.view2

import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.member.model.MemberInfoListEntity
import com.qualeno.member.model.MemberRightsListEntity
import com.qualeno.member.model.MemberVipUpEntity
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity

/**
 * Callbacks the presenter uses to push loaded member data to the screen; every entity or list
 * argument may be null.
 */
interface MemberView {
    fun showMemberInfo(entity: MemberInfoListEntity?)
    fun showRights(entity: MemberRightsListEntity?)
    fun showVipUp(entity: MemberVipUpEntity?)
    fun showConfirmOrder(entity: ConfirmOrderEntity?)
    fun showAds(notices: List<AdEntity>?)
    fun setVipIndex(i: Int)
}
