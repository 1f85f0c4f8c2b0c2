/*
 * Submits questionnaire answers. The caller's JSONObject is returned unchanged as the request
 * body, and the String reply goes to the listener.
 */
package com.qualeno.member.api

import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class QuestionnaireSubmitRequest(listener: RequestCallback<String>, val json: JSONObject) : BaseRequest<String>(listener) {


    override fun getJsonBody(): JSONObject {
        return json
    }

    override fun getUrl(): String {
        return "apiv1/vipv3/questionnaire/submit"
    }
}
