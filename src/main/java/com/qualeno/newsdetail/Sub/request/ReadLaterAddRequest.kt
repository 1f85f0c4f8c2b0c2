/*
 * Posts the given article uri as the only JSON parameter to the read-later add endpoint and
 * reports the String result through the supplied callback.
 */
package com.qualeno.newsdetail.Sub.request

import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class ReadLaterAddRequest(val uri: String?, listener: RequestCallback<String>) : BaseRequest<String>(listener) {
    override fun getUrl(): String = "apiv1/udata/article/readlater/add"

    override fun getJsonParams(): JSONObject {
        val object1 = JSONObject()
        // With org.json, putting a null uri removes the key, so the body becomes {}.
        object1.put("uri", uri)
        return object1
    }
}
