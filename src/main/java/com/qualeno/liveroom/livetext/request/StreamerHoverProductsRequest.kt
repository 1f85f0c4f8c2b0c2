package com.qualeno.liveroom.livetext.request

import com.qualeno.liveroom.livetext.model.StreamerHoverEntity
import com.qualeno.rpc.JsonListParser
import com.qualeno.rpc.ParamRequest

class StreamerHoverProductsRequest(val streamerId: String) :
    ParamRequest<List<StreamerHoverEntity>>() {
    override fun getParser(): JsonListParser<StreamerHoverEntity> {
        // The list is read from the response's "items" field, not from its root.
        return JsonListParser(StreamerHoverEntity::class.java,"items")
    }
    override fun getApiPath(): String {
        return LiveTextApiConfig.apiBaseUrl + "streamer/hover/products/$streamerId"
    }
}
