/*
 * Loads a key-value config item and maps the whole JSON body onto one MemberPromotionListEntity
 * through JsonModelParser. Unlike the requests that take a RequestCallback, it is built without a
 * listener.
 */
package com.qualeno.member.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.MemberPromotionListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class PromotionListRequest : ParamRequest<MemberPromotionListEntity>() {
    override fun getParser(): BulletinParserResult {
        return JsonModelParser(MemberPromotionListEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/kvconfig/items/viptabnotactivecomponents"
    }
}
