/*
 * Requests the review data for one fund. The code read from the argument Bundle becomes the
 * fund_code query parameter of the returned path, and JsonModelParser maps the reply onto
 * FundWscnEvalEntity.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

/**
 * 爆款详情-基金点评
 */
class FundWscnEvalApi(args: Bundle?) : ParamRequest<FundWscnEvalEntity>(args) {
    private var code: String? = ""

    init {
        code = args?.getString("code", "")
    }

    override fun createParser(): JsonModelParser<FundWscnEvalEntity> =
            JsonModelParser(FundWscnEvalEntity::class.java)

    override fun getUrl(): String {
        return "lazycatapiv1/fund_selection/fund_wscn_eval?fund_code=$code"
    }
}
