/*
 * Fetches the electronic invoice key-value config item as a String through the ParamRequest base.
 */
package com.qualeno.order.api

import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class ElectronicInvoiceConfigRequest(listener: RequestCallback<String>) : ParamRequest<String>(listener) {
   override fun getUrl() =  "apiv1/kvconfig/items/electronicinvoice"

}
