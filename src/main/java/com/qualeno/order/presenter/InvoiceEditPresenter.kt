/*
 * Each request runs with an anonymous callback that reports through getReference()?, so a result
 * is passed on only while a view is held; loadData overrides onSuccess only, and applyInvoice
 * reports both outcomes.
 */
package com.qualeno.order.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.order.api.ElectronicInvoiceConfigRequest
import com.qualeno.order.api.SendInvoiceApi
import com.qualeno.order.contract.InvoiceEditView
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

/**
 * Reads whether electronic invoices are offered (the "electronicinvoice" setting's "show"), and
 * sends an invoice request for the chosen orders.
 */
class InvoiceEditPresenter : WeakHolder<InvoiceEditView>() {

    fun loadData() {
        ElectronicInvoiceConfigRequest(object : RequestCallback<String> {
            override fun onSuccess(config: String?, isCache: Boolean) {
                // A null config counts as not offered, and so does a config without a "show"
                // value.
                val show = config != null && JSONObject(config).optBoolean("show", false)
                getReference()?.onElectronicInvoiceSupported(show)
            }
        }).start()
    }

    fun applyInvoice(data: Bundle) {
        SendInvoiceApi(object : RequestCallback<Any> {
            override fun onSuccess(answer: Any?, isCache: Boolean) {
                getReference()?.onInvoiceApplied(true)
            }

            // A failed request is reported through onRequestFailed; onInvoiceApplied is only ever
            // called here with true.
            override fun onFailure(code: Int, message: String?) {
                getReference()?.onRequestFailed()
            }
        }, data).start()
    }
}
