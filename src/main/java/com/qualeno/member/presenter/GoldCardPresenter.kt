package com.qualeno.member.presenter

import android.os.Bundle
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.MemberRightsListEntity
import com.qualeno.order.model.OrderProductEntity

/**
 * The member centre's presenter under the names its fragment (GoldCardFragment) asks by: the
 * membership cards with their products, rights and banners that MemberCenterPresenter loads, and
 * the purchase of a card's product.
 */
class GoldCardPresenter(bundle: Bundle?) : MemberCenterPresenter(bundle) {

    fun getMemberInfos(): List<MemberInfoEntity> = getVipInfos()

    fun getMemberInfo(position: Int): MemberInfoEntity = getVipInfo(position)

    /** The card of the membership the user holds, or null. */
    fun getCurrentMemberInfo(): MemberInfoEntity? = findMatchingVipInfo()

    /** The rights, once loaded. */
    fun getRightsEntity(): MemberRightsListEntity? =
            try {
                rightEntity
            } catch (e: UninitializedPropertyAccessException) {
                null
            }

    /** A member buying another card upgrades. */
    fun isUpgrade(): Boolean = isVip()

    fun purchase(product: OrderProductEntity) = placeImmediateOrder(product)

    /** An auto-renewed product: its contract's pay ways first. */
    fun purchaseReusable(product: OrderProductEntity) = fetchReusableContacts(product)
}
