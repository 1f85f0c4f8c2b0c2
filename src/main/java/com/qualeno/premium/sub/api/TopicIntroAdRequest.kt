package com.qualeno.premium.sub.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.AdListParser
import com.qualeno.rpc.ParamRequest

/**
 * Asks the same ads endpoint as PaidAdRequest but for the topic-introduction channel, and it takes
 * no callback.
 */
class TopicIntroAdRequest : ParamRequest<AdListEntity>() {

    override fun getParser(): BulletinParserResult {
        return AdListParser()
    }

    override fun getUrl(): String {
        return "apiv1/advertising/ads"
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["channel"] = "wscn-premium-topic-introduction"
        return params
    }

    init {
        // 1000 * 60 gives 60,000, sixty times shorter than the expiry in PaidAdRequest.
        setCacheExpiry(1000 * 60)
        setSaveCache(false)
    }

}
