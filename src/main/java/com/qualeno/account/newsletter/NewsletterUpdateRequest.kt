/*
 * Sends the given Bundle, converted by bundleToJson, as the JSON body to the newsletter update
 * endpoint, with a String result for the listener.
 */
package com.qualeno.account.newsletter

import android.os.Bundle
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class NewsletterUpdateRequest(listener: RequestCallback<String>, body: Bundle) : BaseRequest<String>(listener, body) {
    override fun getRequestBody(): JSONObject? {
        return bundleToJson()
    }

    override fun getRequestUrl(): String {
        return "apiv1/user/info/update_news_letter"
    }
}
