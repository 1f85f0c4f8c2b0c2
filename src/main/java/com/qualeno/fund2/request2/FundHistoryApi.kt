/*
 * Loads a fund's historical performance for the Bundle's "code" and parses it into
 * FundHistResultListEntity. The code is captured when the object is built and inserted into the
 * URL's query string.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundHistResultListEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundHistoryApi(bundle: Bundle?) : ParamRequest<FundHistResultListEntity>(bundle) {


    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    private var code: String? = ""

    init {
        // This runs after the property initializer above sets "", so a non-null Bundle decides the
        // final value.
        code = bundle?.getString("code", "")
    }

    override fun getUrl(): String {
        return ApiHosts.getBaseUrl() + "fund_portfolio/home/historical_performance?code=$code"
    }

    fun newParser(): JsonModelParser<FundHistResultListEntity> {
        return JsonModelParser(FundHistResultListEntity::class.java)
    }
}
