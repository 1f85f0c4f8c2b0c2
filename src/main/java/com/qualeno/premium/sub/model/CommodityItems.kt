/*
 * Holds three parallel, index-aligned lists of a title, a type id and an item. populate rebuilds
 * them from one CommodityEntity, giving zero, one or two sections. Because this is a shared
 * singleton, each call replaces what earlier readers saw.
 */
package com.qualeno.premium.sub.model

import android.text.TextUtils
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R

object CommodityItems {
    val typeIds: ArrayList<Int> by lazy { arrayListOf<Int>() }
    val titles: ArrayList<String> by lazy { arrayListOf<String>() }
    val items: ArrayList<Any> by lazy { arrayListOf<Any>() }

    fun populate(entity: CommodityEntity) {
        typeIds.clear()
        titles.clear()
        items.clear()

        if (!TextUtils.isEmpty(entity.introduction)) {
            titles.add(ResourceUtils.getResString(R.string.premium_commodity_introduction))
            typeIds.add(0)
            // Type 0 carries the whole entity, while type 1 carries only the notes string.
            items.add(entity)
        }
        if (!TextUtils.isEmpty(entity.purchase_notes)) {
            titles.add(ResourceUtils.getResString(R.string.premium_purchase_notice))
            typeIds.add(1)
            items.add(entity.purchase_notes)
        }
    }


}
