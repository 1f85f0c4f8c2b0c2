/*
 * Sends an invoice request and loads whether electronic invoicing is open, reporting to a weakly
 * held LoadingView. Each method builds a request with an anonymous RequestCallback and starts it
 * at once. The callbacks act only when the reference is non-null.
 */
package com.qualeno.order.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.order.api.ElectronicInvoiceConfigRequest
import com.qualeno.order.api.SendInvoiceApi
import com.qualeno.order.view.LoadingView
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class OrderStatusPresenter : WeakHolder<LoadingView>() {
    fun submitOrder(bundle: Bundle) {
        val api = SendInvoiceApi(object : RequestCallback<String>() {
            override fun onError(code: Int, error: String) {
                if (reference != null) reference!!.showLoading()
            }

            override fun onSuccess(model: String, fromCache: Boolean) {
                // A successful send sets useBalance on the view; the returned model is not read.
                if (reference != null) reference!!.useBalance = true
            }
        }, bundle)
        api.start()
    }

    fun loadOpenStatus() {
        val request = ElectronicInvoiceConfigRequest(object : RequestCallback<String>() {
            override fun onError(code: Int, error: String?) {
                reference?.setAgreeChecked(false)
            }

            override fun onSuccess(model: String?, fromCache: Boolean) {
                try {
                    // A null or malformed model throws here and ends in the catch, which leaves
                    // the box unchecked.
                    val `object` = JSONObject(model)
                    // A missing isOpen key also gives false.
                    val isOpen = `object`.optBoolean("isOpen", false)
                    reference?.setAgreeChecked(isOpen)
                } catch (e: Exception) {
                    reference?.setAgreeChecked(false)
                }

            }
        })
        request.start()
    }
}
