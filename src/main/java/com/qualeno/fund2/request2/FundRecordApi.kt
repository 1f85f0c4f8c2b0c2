/*
 * Loads a fund's archive record for the Bundle's "code" and parses it into FundRecordEntity. The
 * code is fixed at construction and written into the query string.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundRecordEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundRecordApi(bundle: Bundle?) : ParamRequest<FundRecordEntity>(bundle) {

    private var code: String? = ""

    init {
        // A null Bundle leaves code null, and the string template then writes it as "null".
        code = bundle?.getString("code", "")
    }

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun getUrl(): String {
        return ApiHosts.getBaseUrl() + "fund_portfolio/home/archives?code=$code"
    }

    fun newParser(): JsonModelParser<FundRecordEntity> {
        return JsonModelParser(FundRecordEntity::class.java)
    }
}
