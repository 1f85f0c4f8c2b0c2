/*
 * Fetches the commission topic list from the distribution endpoint, with string parameters that
 * hashMapFromBundle builds from the given bundle. It parses the JSON reply into a
 * CommissionListEntity for the RequestCallback passed to the constructor.
 */
package com.qualeno.premium.main.request

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.premium.main.model.CommissionListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class CommissionListRequest(listener: RequestCallback<CommissionListEntity>, params: Bundle) : ParamRequest<CommissionListEntity>(listener, params) {

    override fun createParser(): BulletinParserResult {
        return JsonModelParser<CommissionListEntity>(CommissionListEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/premium/topics/distribution"
    }

    override fun getParams(): MutableMap<String, String> {
        return hashMapFromBundle()
    }

}
