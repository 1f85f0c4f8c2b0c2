/*
 * Request for the category board. The response's "items" field is parsed by fastjson into
 * AllVipCategoryEntity objects. A cache time is set once at construction, and
 * VipCategoryPresenter2 uses this request to build its category list.
 */
package com.qualeno.search.request

import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.entity.AllVipCategoryEntity
import org.json.JSONObject

class AllVipCategoryRequest(listener: RequestCallback<List<AllVipCategoryEntity>>?) : ParamRequest<List<AllVipCategoryEntity>>(listener) {
    init {
        setCacheTime(86400000L)
    }
    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    fun newParser() = AllVipCategoryParser()
    override fun getUrl(): String {
        return "apiv1/content/asset_tag/get_board"
    }

    class AllVipCategoryParser : JsonModelParser<List<AllVipCategoryEntity>>(null) {
        override fun parse(json: String?): List<AllVipCategoryEntity> {
            return parseItems(json)
        }

        fun parseItems(json: String?): List<AllVipCategoryEntity> {
            val items = ArrayList<AllVipCategoryEntity>()
            val jsonObject = JSONObject(json)
            // optString returns the text of a JSON array, which JSON.parseArray then maps to
            // entities. A body that is not a JSON object makes JSONObject throw.
            val itemsStr = jsonObject.optString("items", "")
            items.addAll(JSON.parseArray(itemsStr, AllVipCategoryEntity::class.java))
            return items
        }

    }
}
