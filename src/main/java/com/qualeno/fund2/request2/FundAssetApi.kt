/*
 * Loads a fund's asset allocation for the code passed in the Bundle and parses it into
 * FundAssetRateEntity. The code is read once at construction and placed into the query string of
 * an absolute URL.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundAssetRateEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundAssetApi(bundle: Bundle?) : ParamRequest<FundAssetRateEntity>(bundle) {

    private var code: String? = ""

    init {
        // A null Bundle leaves code null, and a missing key gives "", which the URL then carries
        // as the literal text.
        code = bundle?.getString("code", "")
    }

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun getUrl(): String {
        return ApiHosts.getBaseUrl() + "fund_portfolio/home/asset_allocation?code=$code"
    }

    fun newParser(): JsonModelParser<FundAssetRateEntity> {
        return JsonModelParser(FundAssetRateEntity::class.java)
    }
}
