/*
 * Builds a fixed request body with app_type and sign_type and pairs it with the do_sign path for
 * the base request.
 */
package com.qualeno.find.Main.api

import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class DoSignRequest(listener: RequestCallback<String>) : BaseRequest<String>(listener) {

    override fun body(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("app_type", "wscn")
        jsonObject.put("sign_type", "normal")
        return jsonObject
    }

    override fun path(): String {
        return "apiv1/score/do_sign"
    }

}
