/*
 * Requests the ad list for one fixed channel and parses the response into an AdListEntity that is
 * passed to the listener.
 */
package com.qualeno.member.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.AdListParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

/**
 * 订阅成功页广告接口
 */
class AdLoader(listener: RequestCallback<AdListEntity>) : ParamRequest<AdListEntity>(listener) {

    init {
        // 60 * 60 * 1000 milliseconds is one hour; the next line then sets setShouldCache(false).
        setCacheTime(60 * 60 * 1000)
        setShouldCache(false)
    }

    override fun getParser(): BulletinParserResult = AdListParser()

    override fun getRequestParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // A new map is built on each call and holds only this channel value.
        map.put("channel", "wscn-order-paid-success")
        return map
    }

    override fun getUrl(): String {
        return "apiv1/advertising/ads"
    }
}
