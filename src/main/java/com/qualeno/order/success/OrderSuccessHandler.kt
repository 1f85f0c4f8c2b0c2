/*
 * Runs after payment on the confirm-order screen. It fetches the order's success info and then
 * routes the user. Whether the request succeeds or fails, the same handler runs, with a null
 * entity on failure. The handler hides the loading view, broadcasts purchase events and opens
 * member pages, mobile binding or the order-success page. It finishes the activity last.
 */
package com.qualeno.order.success

import android.os.Bundle
import android.text.TextUtils
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.order.api.OrderSuccessInfoApi
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity
import com.qualeno.order.result.ActivityDetailAction
import com.qualeno.order.result.VipMemberAction
import com.qualeno.order.ui.ConfirmOrderActivity
import com.qualeno.rpc.RequestCallback

class OrderSuccessHandler(val activity: ConfirmOrderActivity, val orderNo: String?, val priceEntity: ConfirmOrderPriceEntity) {
    fun requestOrderSuccess() {
        val api = OrderSuccessInfoApi(object : RequestCallback<OrderSuccessInfoEntity> {
            override fun onSuccess(orderSuccessInfoEntity: OrderSuccessInfoEntity, fromCache: Boolean) {
                handleSuccess(orderSuccessInfoEntity)
            }

            override fun onFailure(code: Int, message: String) {
                // A failed request still completes the purchase flow, just without success info.
                handleSuccess(null)
            }
        }, orderNo)
        api.start()
    }

    /**
     * Order matters: loading is hidden and events are posted before any route opens, and the
     * activity is finished only after the routes are opened.
     */
    private fun handleSuccess(entity: OrderSuccessInfoEntity?) {
        if (activity != null && !activity.isDestroyed) {
            activity.hideLoading()
        }

        LiveDataBus.getInstance().postUpdate(EventKeys.PURCHASE_SUCCESS)

        val activityAction = ActivityDetailAction(priceEntity, entity)

        if (activityAction.isApplicable()) {
            LiveDataBus.getInstance().postUpdate(EventKeys.ACTIVITY_PURCHASE_SUCCESS)
        }

        val memberAction = VipMemberAction(priceEntity, entity)
        // A paid membership goes to its success handler, which refreshes the member pages.
        if (memberAction.isApplicable()) {
            UrlRouter.open("https://qualeno.com/member/sub/success", activity)
        }
        // A null or empty mobile number counts as not bound.
        val notBinded = TextUtils.isEmpty(AccountManager.sharedInstance().mobile)
        // A member purchase without a bound mobile goes to binding instead of the order-success
        // page. A member purchase with a bound mobile opens both the member success route and the
        // order-success route.
        if (memberAction.isApplicable() && notBinded) {
            UrlRouter.open("app://app.example/member/bind/mobile", activity)
        } else {
            val bundle = Bundle()
            bundle.putParcelable("infoEntity", entity)
            bundle.putParcelable("priceEntity", priceEntity)
            bundle.putString("order_no", orderNo)
            val url = "app://app.example/premium/normal/order/success/$orderNo"
            val manager = UtilsContextManager.getInstance()
            // Opened with the context from UtilsContextManager rather than the activity, which is
            // finished just after.
            UrlRouter.openWithBundle(url, manager.getContext(), bundle)
        }
        if (activity != null && !activity.isDestroyed) {
            activity.finish()
        }
    }

}
