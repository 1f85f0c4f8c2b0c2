/*
 * Requests compensation stats with no extra parameters and maps the JSON reply onto
 * CompensateStatusModel. getParser delegates to createParser, so each call builds a new
 * JsonModelParser.
 */
package com.qualeno.newsmain.Sub.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.newsmain.Sub.model.CompensateStatusModel
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class CompensateStatusRequest : ParamRequest<CompensateStatusModel>() {
    override fun getPath(): String {
        return "apiv1/store2/compensate/stats"
    }

    override fun getParser(): BulletinParserResult? {
        return createParser()
    }

    override fun createParser(): JsonModelParser<CompensateStatusModel> = JsonModelParser(CompensateStatusModel::class.java)

}
