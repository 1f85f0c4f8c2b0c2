/*
 * Fetches the custom asset tag list from a key-value config path and parses it into XgbTagEntity
 * items with ListResponseParser. It sends no params of its own.
 */
package com.qualeno.member.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.xgb.XgbTagEntity
import com.qualeno.rpc.ListResponseParser
import com.qualeno.rpc.ParamRequest

class VipCustomAssetTagRequest() : ParamRequest<ArrayList<XgbTagEntity>>() {
    override fun parser(): BulletinParserResult = ListResponseParser(XgbTagEntity::class.java)

    override fun path(): String = "apiv1/kvconfig/items/vipcustomassettag"
}
