/*
 * Offers a go-to-read button for a non-ticket order of exactly one item with commodity_type
 * "topic". A tap routes to that topic's page using its commodity_id.
 */
package com.qualeno.order.result

import android.content.Context
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity

class TopicAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        return hasPurchasableItems() && !hasNoItems() && priceEntity?.items?.size == 1 && priceEntity.items[0].commodity_type == "topic"
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_go_to_read)
    }

    override fun performAction(context: Context) {
        // The !! depends on isApplicable having passed first, which guarantees exactly one item.
        UrlRouter.open("newsapp://newsapp.example/premium/topics/${priceEntity!!.items[0].commodity_id}", context)
    }
}
