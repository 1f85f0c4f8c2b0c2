/*
 * Requests one page of a fund's bulletins, filtered by bulletin type, and parses it into a
 * FundNewsListEntity. The result goes to the callback passed to the constructor.
 */
package com.qualeno.fund2.request

import com.qualeno.fund2.model.FundNewsListEntity
import com.qualeno.global.api.ApiHosts.BaseUrl
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class FundNewsListRequest(listener: RequestCallback<FundNewsListEntity>
               , val code: String?
               , val bulletinType: String?
               , val cursor: String?
               , val limit: Int) : ParamRequest<FundNewsListEntity>(listener) {
    override fun getPath(): String {
        // cursor and limit page through the list; any null argument appears as the text null in
        // the query.
        return BaseUrl + "fund_portfolio/archives/bulletins/list?code=$code&bulletin_type=$bulletinType&cursor=$cursor&limit=$limit"
    }

    override fun createParser(): JsonModelParser<FundNewsListEntity> {
        return JsonModelParser(FundNewsListEntity::class.java)
    }
}
