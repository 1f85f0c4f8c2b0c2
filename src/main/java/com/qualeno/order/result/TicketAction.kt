/*
 * Offers a view-ticket button when the order's order_type is exactly "TICKET" and it has items. A
 * tap opens the order detail screen with order_type "activity" and the current Activity's intent
 * extras.
 */
package com.qualeno.order.result

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity
import com.qualeno.order.ui.OrderDetailActivity

class TicketAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        // Does not call hasPurchasableItems, which rejects "TICKET" orders; TextUtils.equals is
        // case-sensitive, so "ticket" does not match.
        return !hasNoItems() && TextUtils.equals(orderInfoEntity?.order_type, "TICKET")
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_view_ticket)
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
