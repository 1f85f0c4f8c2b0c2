/*
 * Requests the user's favourite funds list and maps the JSON response onto FundRankListEntity. The
 * query parameters are the Bundle's entries, passed through unchanged. The URL is a relative path
 * without the ApiHosts base, unlike the request2 calls.
 */
package com.qualeno.fund2.request

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundRankListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class MySelectApi(bundle: Bundle?) : ParamRequest<FundRankListEntity>(bundle) {

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    fun newParser(): JsonModelParser<FundRankListEntity> {
        return JsonModelParser(FundRankListEntity::class.java)
    }

    override fun buildParams(): Map<String, String> {
        // Every Bundle entry becomes a query parameter, so callers control the request entirely
        // through the Bundle.
        val params = super.getHashMapFromBundle()
        return params
    }

    override fun getUrl(): String {
        return "apiv1/udata/assets_selection/favorite_funds"
    }
}
