/*
 * Turns a reservation for one streamer on or off. The body is just {"on": isOn}, and no listener
 * is passed to the base request.
 */
package com.qualeno.liveroom.livetext.request

import com.qualeno.rpc.BaseRequest
import org.json.JSONObject

class StreamerReserveRequest(
    val streamerId: String,
    val isOn: Boolean
) : BaseRequest<String>() {

    override fun getApiPath(): String {
        return LiveTextApiConfig.apiBaseUrl + "streamer/reserve/$streamerId"
    }

    override fun getJsonParams(): JSONObject {
        val params = JSONObject()
        params.put("on", isOn)
        return params
    }
}
