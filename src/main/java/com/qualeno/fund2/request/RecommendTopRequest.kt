/*
 * Fetches the top-five recommended funds and parses the list-shaped response into
 * RecommendTopEntity items with ListResponseParser.
 */
package com.qualeno.fund2.request

import com.qualeno.fund2.model.RecommendTopEntity
import com.qualeno.rpc.ListResponseParser
import com.qualeno.rpc.ParamRequest

class RecommendTopRequest : ParamRequest<ArrayList<RecommendTopEntity>>(){
    override fun getPath(): String {
        return "lazycatapiv1/fund_selection/fund_wscn_recommend/top5"
    }

    override fun createParser(): ListResponseParser<RecommendTopEntity> {
        return ListResponseParser(RecommendTopEntity::class.java)
    }
}
