/*
 * Request for the VIP category banners; the response's "items" array is mapped by fastjson into
 * VipCategoryBannerEntity objects. It sets a cache time of 300000 at construction, smaller than
 * the 86400000 the category board request uses. VipCategoryPresenter2 turns caching off on its own
 * instance.
 */
package com.qualeno.search.request

import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.entity.VipCategoryBannerEntity
import org.json.JSONObject

class VipCategoryBannerRequest(listener: RequestCallback<List<VipCategoryBannerEntity>>?) : ParamRequest<List<VipCategoryBannerEntity>>(listener) {
    init {
        setCacheTime(300000L)
    }
    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    fun newParser() = BannerParser()
    override fun getUrl(): String {
        return "apiv1/content/asset_tag/get_banner"
    }

    class BannerParser : JsonModelParser<List<VipCategoryBannerEntity>>(null) {
        override fun parse(json: String?): List<VipCategoryBannerEntity>? {
            val categoryList = ArrayList<VipCategoryBannerEntity>()
            // A body that is not a JSON object makes JSONObject throw before any entity is read.
            val jsonObject = JSONObject(json)
            val itemsStr = jsonObject.optString("items", "")
            categoryList.addAll(JSON.parseArray(itemsStr, VipCategoryBannerEntity::class.java))
            return categoryList
        }

    }
}
