/*
 * Fetches member rights and builds a MemberRightsGroupEntity from the response.
 */
package com.qualeno.member.api

import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.MemberRightsEntity
import com.qualeno.member.model.MemberRightsGroupEntity
import com.qualeno.rpc.ParamRequest
import org.json.JSONObject

class RightsRequest : ParamRequest<MemberRightsGroupEntity>() {

    override fun getParser(): BulletinParserResult = RightsParser()

    override fun getUrl(): String {
        return "apiv1/vipv4/rights"
    }

    class RightsParser : BulletinParserResult {
        override fun parse(s: String): Any {
            val data = JSONObject(s)
            val entity = MemberRightsGroupEntity()
            // Only the items field is read, and any other field in the response is ignored.
            // fastjson maps each element of items to a MemberRightsEntity.
            entity.items = JSON.parseArray(data.optString("items"), MemberRightsEntity::class.java)
            return entity
        }
    }
}
