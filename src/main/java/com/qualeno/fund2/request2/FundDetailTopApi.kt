/*
 * Loads a fund's profit summary for the Bundle's "code" and parses it into FundDetailTopEntity.
 * The code is captured at construction and placed directly into the query string.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundDetailTopApi(bundle: Bundle?) : ParamRequest<FundDetailTopEntity>(bundle) {

    private var code: String? = ""

    init {
        // The URL is built from this field, so changing the Bundle after construction has no
        // effect on the request.
        code = bundle?.getString("code", "")
    }

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun getUrl(): String {
        return ApiHosts.getBaseUrl() + "fund_portfolio/home/profit?code=$code"
    }

    fun newParser(): JsonModelParser<FundDetailTopEntity> {
        return JsonModelParser(FundDetailTopEntity::class.java)
    }
}
