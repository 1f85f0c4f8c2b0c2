/*
 * Requests one page of a fund's dividend records, addressed by cursor and limit, and parses it
 * into a FundProfitListEntity for the optional callback.
 */
package com.qualeno.fund2.request

import com.qualeno.fund2.model.FundProfitListEntity
import com.qualeno.global.api.ApiHosts.BaseUrl
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class FundProfitListRequest(listener: RequestCallback<FundProfitListEntity>?
                            , val code: String?
                            , val cursor: String?
                            , val limit: Int) : ParamRequest<FundProfitListEntity>(listener) {
    override fun getPath(): String {
        // Values are inserted as given, so a null cursor or code is sent as the text null.
        return BaseUrl + "fund_portfolio/archives/dividend?code=$code&cursor=$cursor&limit=$limit"
    }

    override fun createParser(): JsonModelParser<FundProfitListEntity> {
        return JsonModelParser(FundProfitListEntity::class.java)
    }
}
