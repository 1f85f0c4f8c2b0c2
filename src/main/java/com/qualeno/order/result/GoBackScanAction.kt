/*
 * A fallback result action that always applies and closes the current screen, so at the end of a
 * parent chain it takes every order no other action claims.
 */
package com.qualeno.order.result

import android.app.Activity
import android.content.Context
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity

class GoBackScanAction(priceEntity: ConfirmOrderPriceEntity?, orderInfoEntity: OrderSuccessInfoEntity?) : OrderResultAction(priceEntity, orderInfoEntity) {
    override fun isApplicable(): Boolean {
        return true
    }

    override fun getButtonText(): String {
        return ResourceUtils.getResString(R.string.order_go_back_scan)
    }

    /**
     * Does nothing when context is not an Activity.
     */
    override fun performAction(context: Context) {
        (context as? Activity)?.finish()
    }
}
