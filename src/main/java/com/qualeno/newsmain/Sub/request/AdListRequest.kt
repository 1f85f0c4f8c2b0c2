/*
 * Requests the ad list for one channel, named by a string resource, with caching turned off. The
 * reply is parsed by AdListParser into an AdListEntity and reported to the given callback.
 */
package com.qualeno.newsmain.Sub.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.AdListParser
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsmain.R
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class AdListRequest(listener: RequestCallback<AdListEntity>) : ParamRequest<AdListEntity>(listener) {

    override fun getPath(): String = "apiv1/advertising/ads"

    init {
        setCacheable(false)
    }

    override fun getParams(): MutableMap<String, String> {
        // The map holds only the channel key.
        var param = mutableMapOf<String, String>()
        param["channel"] = ResourceUtils.getString(R.string.ad_vip_floate)
        return param
    }

    override fun getParser(): BulletinParserResult = AdListParser()

}
