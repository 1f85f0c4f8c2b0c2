/*
 * Loads a key-value config item as a list, using ListResponseParser to map each element of the
 * response to a MemberChannelEntity.
 */
package com.qualeno.member.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.MemberChannelEntity
import com.qualeno.rpc.ListResponseParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

/**
 *  会员首页频道
 */
class MemberChannelApi(listener: RequestCallback<ArrayList<MemberChannelEntity>>) : ParamRequest<ArrayList<MemberChannelEntity>>(listener) {



    override fun getUrl(): String {
        // Caching is switched off inside getUrl, so it takes effect whenever the URL is requested,
        // not at construction.
        setShouldCache(false)
        return "apiv1/kvconfig/items/vipmainchannel"
    }

    override fun getParser(): BulletinParserResult {
        return ListResponseParser(MemberChannelEntity::class.java)
    }
}
