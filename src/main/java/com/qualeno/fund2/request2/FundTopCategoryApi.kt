/*
 * Requests one fund's top-holdings data. The code read from the argument Bundle at construction
 * goes into the query string of a URL on ApiHosts.baseUrl, and JsonModelParser maps the JSON reply
 * onto FundTopCategoryEntity.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.qualeno.fund2.model.FundTopCategoryEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

/**
 * 基金重仓
 */
class FundTopCategoryApi(args: Bundle?) : ParamRequest<FundTopCategoryEntity>(args) {
    private var code: String? = ""

    init {
        code = args?.getString("code", "")
    }

    override fun createParser(): JsonModelParser<FundTopCategoryEntity> =
            JsonModelParser(FundTopCategoryEntity::class.java)

    override fun getUrl(): String {
        return "${ApiHosts.baseUrl}fund_portfolio/home/big_position?code=$code"
    }
}
