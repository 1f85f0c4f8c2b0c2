/*
 * Fetches one streamer's details by id. The id is appended to the path as is, and the JSON
 * response is parsed into a LiveTextEntity.
 */
package com.qualeno.liveroom.livetext.request

import com.qualeno.liveroom.livetext.model.LiveTextEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class StreamerDetailRequest(val streamerId: String) : ParamRequest<LiveTextEntity>() {

    override fun getParser():JsonModelParser<LiveTextEntity>{
        return JsonModelParser(LiveTextEntity::class.java)
    }

    override fun getApiPath(): String {
        return LiveTextApiConfig.apiBaseUrl + "streamer/streamer/$streamerId"
    }

}
