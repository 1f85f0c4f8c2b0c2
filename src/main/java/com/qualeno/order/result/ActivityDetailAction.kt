/*
 * Offers an order-detail button on the order result screen when the order contains an item whose
 * commodity_type is "question". Pressing it opens the order detail screen. isApplicable first
 * requires purchasable items (a non-ticket order with a non-empty list) and then scans the items.
 * performAction passes order_type "activity" plus the current Activity's intent extras.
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

class ActivityDetailAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        if (!hasPurchasableItems() || hasNoItems() || priceEntity?.items == null || priceEntity.items.isEmpty()) {
            return false
        }
        var isShowActivity = false
        priceEntity?.items?.let {
            it.forEach { item ->
                if (item.commodity_type == "question") {
                    isShowActivity = true
                    // return@forEach only ends the current lambda call, so the scan carries on;
                    // once the flag is set it stays true.
                    return@forEach
                }
            }
        }
        return isShowActivity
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
