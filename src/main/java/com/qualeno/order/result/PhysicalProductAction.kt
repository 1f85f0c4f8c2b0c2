/*
 * Offers an order-detail button when the order is a non-ticket purchase of exactly one item whose
 * product_type is "physical". A tap opens the order detail screen with order_type "activity" plus
 * the current Activity's intent extras.
 */
package com.qualeno.order.result

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity
import com.qualeno.order.ui.OrderDetailActivity

class PhysicalProductAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        // Matches on product_type, unlike the sibling actions that match commodity_type; two items
        // fail the size check even if both are physical.
        return hasPurchasableItems() && !hasNoItems() && priceEntity?.items?.size == 1 && priceEntity.items[0].product_type == "physical"
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_view_order_detail)
    }

    override fun performAction(context: Context) {
        val bundle = Bundle()
        bundle.putString("order_type", "activity")
        (context as? Activity)?.intent?.extras?.let { extra ->
            bundle.putAll(extra)
        }
        ActivityNavigator.startActivity(context, OrderDetailActivity::class.java, bundle)
    }
}
