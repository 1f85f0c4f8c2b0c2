/*
 * Loads purchase information for the fund named by the Bundle's "code" and maps it onto
 * FundPurchaseInfoEntity. The code is read at construction and embedded in the URL.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundPurchaseInfoEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundPurchaseApi(bundle: Bundle?) : ParamRequest<FundPurchaseInfoEntity>(bundle) {

    private var code: String? = ""


    init {
        // With no "code" key the URL ends in "code=" and nothing after it.
        code = bundle?.getString("code", "")
    }

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun getUrl(): String {
        return ApiHosts.getBaseUrl() + "fund_portfolio/home/purchase_info?code=$code"
    }

    fun newParser(): JsonModelParser<FundPurchaseInfoEntity> {
        return JsonModelParser(FundPurchaseInfoEntity::class.java)
    }
}
