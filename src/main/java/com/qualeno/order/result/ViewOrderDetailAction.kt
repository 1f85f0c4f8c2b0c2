/*
 * Defines the order-result action that offers a view-order-detail button. The button applies only
 * to a purchasable order with more than one item, where every item is either a topic or a physical
 * product and both kinds are present. Performing it opens OrderDetailActivity with order_type
 * "activity" plus the current activity's extras.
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

class ViewOrderDetailAction(orderPriceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(orderPriceEntity, orderInfoEntity) {
    public override fun getButtonText(): String = ResourceUtils.getResString(R.string.order_view_order_detail)

    public override fun isApplicable(): Boolean {
        val purchasable = hasPurchasableItems()
        val noItems = hasNoItems()
        // The item count is checked before counting. For example, [topic, physical] gives
        // testCount 1, articleCount 1, albumCount 0 and returns true, while adding any other item
        // returns false.
        return !noItems && purchasable && priceEntity!!.items.size > 1 && run {
            var testCount = 0 // commodity_type = topic
            var articleCount = 0 // product_type = physical
            var albumCount = 0 // others
            priceEntity?.items?.forEach { item ->
                when {
                    // The when branches are tried in order, so an item that is both a topic and
                    // physical counts only as a topic.
                    item.commodity_type == "topic" -> testCount++
                    item.product_type == "physical" -> articleCount++
                    else -> albumCount++
                }
            }
            albumCount <= 0 && testCount > 0 && articleCount > 0
        }
    }

    public override fun performAction(context: Context) {
        val bundle = Bundle().apply { putString("order_type", "activity") }
        (context as? Activity)?.intent?.extras?.let { bundle.putAll(it) }
        ActivityNavigator.startActivity(context, OrderDetailActivity::class.java, bundle)
    }
}
