/*
 * Wraps an advertisement list as an adapter item with view type 9, header id -1 and an empty
 * header title; it never shows the trial tag.
 */
package com.qualeno.premium.sub.model

import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.premium.sub.anchor.AdapterItem

data class UnpaidPremiumAdsEntity(
        val adListEntity: AdListEntity
) : AdapterItem {
    override fun getAdapterHeaderId(): Long {
        return -1
    }

    override fun getAdapterHeaderTitle(): String {
        return ""
    }

    override fun getAdapterViewType(): Int {
        return 9
    }

    override fun isShowTrialTag(): Boolean {
        return false
    }
}
