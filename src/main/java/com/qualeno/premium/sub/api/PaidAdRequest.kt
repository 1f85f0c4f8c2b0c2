/*
 * Asks the ads endpoint for the fixed paid-success channel and parses the reply with AdListParser,
 * passing the result to the given callback.
 */
package com.qualeno.premium.sub.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.AdListParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class PaidAdRequest(callback: RequestCallback<AdListEntity>?)
    : ParamRequest<AdListEntity>(callback) {

    override fun getParser(): BulletinParserResult {
        return AdListParser()
    }

    override fun getUrl(): String {
        return "apiv1/advertising/ads"
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["channel"] = "wscn-order-paid-success"
        return params
    }

    init {
        // 1000 * 60 * 60 gives 3,600,000, which is one hour when counted in milliseconds.
        setCacheExpiry(1000 * 60 * 60)
        setSaveCache(false)
    }

}
