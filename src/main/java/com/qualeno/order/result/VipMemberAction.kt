/*
 * Offers a go-to-read button for a non-ticket order of exactly one item with commodity_type "vip".
 * A tap routes to the member page with no extra arguments.
 */
package com.qualeno.order.result

import android.content.Context
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity

class VipMemberAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        // An order that mixes a vip item with any other item fails the size check.
        return hasPurchasableItems() && !hasNoItems() && priceEntity?.items?.size == 1 && priceEntity.items[0].commodity_type == "vip"
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_go_to_read)
    }

    override fun performAction(context: Context) {
        UrlRouter.open("newsapp://newsapp.example/member", context)
    }
}
