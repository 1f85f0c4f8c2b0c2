package com.qualeno.member.view2

import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.member.model.MemberInfoListEntity
import com.qualeno.member.model.MemberRightsListEntity
import com.qualeno.member.model.MemberVipUpEntity
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity

/**
 * Callbacks the presenter uses to push loaded member data to the screen; every entity or list
 * argument may be null. The member centre (GoldCardFragment) takes them under its own names.
 */
interface MemberView {
    fun showMemberInfo(entity: MemberInfoListEntity?) {
        entity?.let { showProducts(it) }
    }
    fun showRights(entity: MemberRightsListEntity)
    fun showVipUp(entity: MemberVipUpEntity)
    fun showConfirmOrder(entity: ConfirmOrderEntity?) {
        entity?.let { openConfirmOrder(it) }
    }
    fun showAds(notices: List<AdEntity>?) = showBanners(notices)
    fun setVipIndex(i: Int) = setCurrentPage(i)

    fun showBanners(banners: List<AdEntity>?)
    fun showProducts(listEntity: MemberInfoListEntity)
    fun openConfirmOrder(entity: ConfirmOrderEntity)
    fun setCurrentPage(position: Int)
}
