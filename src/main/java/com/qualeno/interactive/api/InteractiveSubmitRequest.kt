/*
 * Submits a user's title and description as a JSON body and expects a String result.
 */
package com.qualeno.interactive.api

import com.qualeno.rpc.BaseRequest
import org.json.JSONObject

class InteractiveSubmitRequest(val title: CharSequence?, val description: CharSequence?) : BaseRequest<String>() {
    override fun getPath(): String? {
        return "apiv1/content/interactives/user/submit"
    }

    override fun getBody(): JSONObject? {
        val json = JSONObject()
        // JSONObject.put with a null value removes the key, so a null title or description is left
        // out of the body.
        json.put("title", title)
        json.put("description", description)
        return json
    }
}
