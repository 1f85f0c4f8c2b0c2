package com.qualeno.fund2.request

import android.text.TextUtils
import com.qualeno.fund2.model.FundOverViewListEntity
import com.qualeno.global.api.ApiHosts.BaseUrl
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

/**
 * A missing (the first page's) or empty cursor is sent as an empty query value.
 */
class FundOverviewRequest(val code: String?, val limit: Int, val cursor: String?) : ParamRequest<FundOverViewListEntity>(){
    override fun createParser(): JsonModelParser<FundOverViewListEntity>? {
        return JsonModelParser(FundOverViewListEntity::class.java)
    }

    override fun getPath(): String {
        return "${BaseUrl}fund_portfolio/archives/overview?code=${code}&limit=$limit&cursor=${if(TextUtils.isEmpty(cursor)) "" else cursor}"
    }
}
