/*
 * Fetches a fund's holdings from the position endpoint and turns the positions array in the
 * response into a list of FundHoldEntity.
 */
package com.qualeno.fund2.request

import com.alibaba.fastjson.JSON
import com.qualeno.fund2.model.FundHoldEntity
import com.qualeno.global.api.ApiHosts.BaseUrl
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import org.json.JSONObject

class FundHoldRequest(val code: String?)
    : ParamRequest<List<FundHoldEntity>>() {
    override fun getPath(): String {
        return BaseUrl + "fund_portfolio/archives/position?code=$code"
    }

    override fun createParser(): JsonModelParser<List<FundHoldEntity>> {
        return FundHoldParser(FundHoldEntity::class.java)
    }

    class FundHoldParser(cls: Class<*>) : JsonModelParser<List<FundHoldEntity>>(cls as Class<List<FundHoldEntity>>) {

        override fun parseResponse(jsonString: String): List<FundHoldEntity> {
            return parse(jsonString)
        }

        override fun parse(jsonString: String): List<FundHoldEntity> {
            val array = mutableListOf<FundHoldEntity>()
            try {
                // The positions field is read as a string and handed to fastjson. The list is
                // filled only after parseArray returns, so any failure, such as malformed JSON or
                // a missing field, is logged and yields an empty list rather than a partial one.
                array.addAll(JSON.parseArray(JSONObject(jsonString).optString("positions", ""), FundHoldEntity::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return array
        }
    }
}
