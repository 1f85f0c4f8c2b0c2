/*
 * Request for the underlying items of one parent tag, sent as the "parent" parameter. Unlike the
 * list requests, it parses the whole reply with JsonModelParser into a single
 * VipCategoryUnderlyingEntity.
 */
package com.qualeno.search.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.entity.VipCategoryUnderlyingEntity

class VipCategoryUnderlyingRequest(listener: RequestCallback<VipCategoryUnderlyingEntity>, val parent: String) : ParamRequest<VipCategoryUnderlyingEntity>(listener) {

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["parent"] = parent
        return params
    }

    fun newParser() = JsonModelParser(VipCategoryUnderlyingEntity::class.java)
    override fun getUrl(): String {
        return "apiv1/content/asset_tag/get_sub_underlying"
    }
}
