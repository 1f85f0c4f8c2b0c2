/*
 * Fetches the manager details of the fund with the given code and parses the whole response into
 * one FundManagerEntity with the generic JsonModelParser.
 */
package com.qualeno.fund2.request

import com.qualeno.fund2.model.FundManagerEntity
import com.qualeno.global.api.ApiHosts.BaseUrl
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundManagerRequest(val code: String?)
    : ParamRequest<FundManagerEntity>() {
    override fun getPath(): String {
        return BaseUrl + "fund_portfolio/archives/fund_manager?code=$code"
    }

    override fun createParser(): JsonModelParser<FundManagerEntity> {
        return JsonModelParser(FundManagerEntity::class.java)
    }
}
