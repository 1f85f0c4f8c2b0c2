/*
 * Request for the child tags of one parent tag. getParams sends the constructor's parent value as
 * the "parent" parameter, and the "items" array of the reply is mapped into
 * VipCategoryBannerEntity objects, the same shape the banner request returns. No cache setting is
 * made here.
 */
package com.qualeno.search.request

import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.entity.VipCategoryBannerEntity
import org.json.JSONObject

class VipCategoryByParentRequest(listener: RequestCallback<ArrayList<VipCategoryBannerEntity>>?, val parent: String) : ParamRequest<ArrayList<VipCategoryBannerEntity>>(listener) {
    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // A new map is built on each call, holding only this one parameter.
        params["parent"] = parent
        return params
    }

    fun newParser() = ChildrenParser()
    override fun getUrl(): String {
        return "apiv1/content/asset_tag/get_by_parent"
    }

    class ChildrenParser : JsonModelParser<ArrayList<VipCategoryBannerEntity>>(null) {
        override fun parse(json: String?): ArrayList<VipCategoryBannerEntity> {
            val categoryList = ArrayList<VipCategoryBannerEntity>()
            val jsonObject = JSONObject(json)
            val itemsStr = jsonObject.optString("items", "")
            categoryList.addAll(JSON.parseArray(itemsStr, VipCategoryBannerEntity::class.java))
            return categoryList
        }

    }
}
