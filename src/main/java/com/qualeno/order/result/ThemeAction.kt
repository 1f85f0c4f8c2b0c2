/*
 * Offers a go-to-read button when a non-ticket order has exactly one item with commodity_type
 * "theme". A tap only finishes the current Activity and does nothing for a non-Activity context.
 */
package com.qualeno.order.result

import android.app.Activity
import android.content.Context
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity

class ThemeAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        // Two items of any type fail the size check.
        return hasPurchasableItems() && !hasNoItems() && priceEntity?.items?.size == 1 && priceEntity.items[0].commodity_type == "theme"
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_go_to_read)
    }

    override fun performAction(context: Context) {
        (context as? Activity)?.finish()
    }
}
