/*
 * Posts a streamer message. The JSON body built by the caller is sent unchanged as the request
 * parameters, and the listener receives the String result.
 */
package com.qualeno.liveroom.livetext.request

import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class StreamerMessagePublishRequest(private val body: JSONObject, listener: RequestCallback<String>?) : BaseRequest<String>(listener) {

    override fun getJsonParams(): JSONObject {
        return body
    }
    override fun getApiPath(): String {
        return LiveTextApiConfig.apiBaseUrl + "streamer/publish/message"
    }
}
