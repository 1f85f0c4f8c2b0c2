/*
 * Fetches the hover products of one streamer; the response is parsed as a list of
 * StreamerHoverEntity read from the "items" field.
 */
package com.qualeno.liveroom.livetext.request

import com.qualeno.liveroom.livetext.model.StreamerHoverEntity
import com.qualeno.rpc.ListResponseParser
import com.qualeno.rpc.ParamRequest

class StreamerHoverProductsRequest(val streamerId: String) :
    ParamRequest<List<StreamerHoverEntity>>() {
    override fun getParser(): ListResponseParser<StreamerHoverEntity> {
        return ListResponseParser(StreamerHoverEntity::class.java,"items")
    }
    override fun getApiPath(): String {
        return LiveTextApiConfig.apiBaseUrl + "streamer/hover/products/$streamerId"
    }
}
