/*
 * Builds one page of a fund ranking query from filter values stored in a Bundle, and parses the
 * reply into a FundRankListEntity for the list callback.
 */
package com.qualeno.fund2.request

import android.os.Bundle
import com.qualeno.fund2.model.FundRankListEntity
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FundRankListRequest(val args: Bundle, listener: ListResponseCallback<FundRankListEntity>):ParamRequest<FundRankListEntity>(listener){

    /**
     * Each missing or null key falls back to an empty string, which is sent as an empty parameter,
     * for example fund_type=&.
     */
    val type = args.getString("type","")
    val sort = args.getString("sort","")
    val orderField = args.getString("orderField","")
    val market = args.getString("market","")
    val manager = args.getString("manager","")
    val scale = args.getString("scale","")
    val cursor = args.getString("cursor","")
    val limit = args.getInt("limit", 20)

    override fun getPath(): String {
        // Bundle keys map to different query names: sort to order, orderField to order_field,
        // market to market_styles, manager to management_dates and scale to founded_sizes.
        return "lazycatapiv1/fund_portfolio/fund_list?cursor=$cursor&limit=20&fund_type=$type&order=$sort&order_field=$orderField&market_styles=$market&management_dates=$manager&founded_sizes=$scale"
    }

    override fun createParser(): JsonModelParser<FundRankListEntity>? {
        return JsonModelParser(FundRankListEntity::class.java)
    }
}
