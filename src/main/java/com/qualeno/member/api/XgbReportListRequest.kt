/*
 * Requests a page of reports, sending the bundle entries as params. XgbReportListParser turns the
 * response into a BaseGroupListEntity that holds the next cursor, a fixed limit of 20 and one
 * XgbReportArticleEntity for each element of items.
 */
package com.qualeno.member.api

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.BaseGroupListEntity
import com.qualeno.member.model.xgb.XgbReportArticleEntity
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class XgbReportListRequest(mBundle: Bundle, listener: RequestCallback<BaseGroupListEntity>?) :
    ParamRequest<BaseGroupListEntity>(listener, mBundle) {

    val bundle = mBundle

    override fun params(): Map<String, String> {
        return hashMapFromBundle()
    }

    override fun parser(): BulletinParserResult = XgbReportListParser()

    override fun path(): String = "apiv1/content/xgbreport/reports/list"

    class XgbReportListParser : BulletinParserResult {
        override fun parse(data: String?): Any {
            val entity = BaseGroupListEntity()
            // Malformed JSON throws here, so the page is not built.
            val ob = org.json.JSONObject(data)
            entity.next_cursor = ob.optString("next_cursor")
            // Always 20, whatever the request asked for.
            entity.limit = 20
            entity.items = ArrayList()
            // A missing or non-array items field leaves the list empty, with the cursor still set.
            val array = ob.optJSONArray("items")
            var len: Int
            array?.let { itemsJson->
                len = itemsJson.length()
                for (i in 0 until len) {
                    // Any element type is accepted; its string form is parsed by fastjson into the
                    // report entity.
                    val json = itemsJson.get(i)
                    val record = JSON.parseObject(json.toString(), XgbReportArticleEntity::class.java)
                    entity.items.add(record)
                }
            }

            return entity
        }

    }
}
