/*
 * Offers a go-to-read button when a non-ticket order holds two or more items and every one is a
 * topic. A tap routes to the purchased list with an index argument of "1".
 */
package com.qualeno.order.result

import android.content.Context
import android.os.Bundle
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity

class ReadPurchasedAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        // Orders of zero or one item return false here.
        if (!hasPurchasableItems() || hasNoItems() || priceEntity == null || priceEntity.items.size <= 1) {
            return false
        }
        var topicsCount = 0
        var otherCount = 0
        val items = priceEntity?.items
        if (priceEntity != null && items != null) {
            items.forEach {
                if (it.commodity_type == "topic")
                    topicsCount++
                else
                    otherCount++
            }
        }
        // For example, three topics give topicsCount 3 and otherCount 0, so true; two topics plus
        // one theme give otherCount 1, so false.
        return otherCount <= 0 && topicsCount > 0
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_go_to_read)
    }

    override fun performAction(context: Context) {
        val args = Bundle()
        args.putString("index", "1")
        UrlRouter.open("newsapp://newsapp.example/purchased", context, args)
    }

}
