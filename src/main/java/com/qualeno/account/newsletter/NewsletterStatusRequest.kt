/*
 * Builds a request to the newsletter status endpoint. Its JSON body always carries status
 * "not_subscribe", and the String result goes to the given callback.
 */
package com.qualeno.account.newsletter

import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class NewsletterStatusRequest(responseListener: RequestCallback<String>) : BaseRequest<String>(responseListener) {
    override fun getRequestBody(): JSONObject {
        var jsonObject = JSONObject();
        jsonObject.put("status", "not_subscribe");
        return jsonObject;
    }

    override fun getRequestUrl(): String {
        return "apiv1/user/info/update_news_letter_status"
    }
}
