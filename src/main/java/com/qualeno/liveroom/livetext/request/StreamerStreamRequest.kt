/*
 * Loads a page of the streamer stream into a StreamerStreamListEntity; the caller's Bundle
 * supplies the query parameters.
 */
package com.qualeno.liveroom.livetext.request

import android.os.Bundle
import com.qualeno.liveroom.livetext.model.StreamerStreamListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class StreamerStreamRequest(bundle: Bundle, listener: RequestCallback<StreamerStreamListEntity>) : ParamRequest<StreamerStreamListEntity>(listener, bundle) {

    override fun getParser():JsonModelParser<StreamerStreamListEntity>{
        return JsonModelParser(StreamerStreamListEntity::class.java)
    }

    override fun getApiPath(): String {
        return LiveTextApiConfig.apiBaseUrl + "streamer/stream"
    }
    /**
     * Caching is turned off during construction, so responses to this request are not cached.
     */
    init {
        setCacheable(false)
    }

    /**
     * Parameters come from the Bundle given to the constructor, flattened into a string map by the
     * base-class helper.
     */
    override fun getParams(): Map<String, String> {
        return super.getHashMapFromBundle()
    }

}
