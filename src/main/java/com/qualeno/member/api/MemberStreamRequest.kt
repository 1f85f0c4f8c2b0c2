/*
 * Fetches a page of mixed stream items whose path and query come from a Bundle, and turns the JSON
 * reply into a BaseGroupListEntity. getUrl and getRequestParams read the same bundle: its "path"
 * entry picks the endpoint and is dropped from the query, and the other entries become parameters.
 * StreamParser walks the items array and branches on each item's resource_type. For each item it
 * builds a typed entity with fastjson and tags it with a ResourceType, so later code can choose
 * how to show it. The reply's next_cursor is kept on the result.
 */
package com.qualeno.member.api

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.helper.utils.Logger
import com.qualeno.member.model.BaseGroupListEntity
import com.qualeno.member.model.MemberGoldStreamEntity
import com.qualeno.member.model.MemberRapEntity
import com.qualeno.member.model.detail.ResourceArticleEntity
import com.qualeno.member.model.detail.ResourceLiveEntity
import com.qualeno.member.model.detail.ThemeEntity
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.member.model.shit.ResourceType
import com.qualeno.member.model.xgb.XgbReportArticleEntity
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * 黄金投资
 */
class MemberStreamRequest(callback: RequestCallback<BaseGroupListEntity>?, bundle: Bundle) :
        ParamRequest<BaseGroupListEntity>(callback, bundle) {
    override fun getUrl(): String {
        // A bundle with no "path" gives the default "content/vip/stream"; "stream" is used only if
        // the bundle itself is null, giving "apiv1/stream".
        return "apiv1/" + (bundle?.getString("path", "content/vip/stream") ?: "stream")
    }

    override fun getRequestParams(): Map<String, String> {
        // The map from hashMapFromBundle is changed in place: "path" is removed because it already
        // went into the URL, and accept is always set to this fixed list of types.
        return hashMapFromBundle.apply {
            remove("path")
            put("accept", "article,live,vip-live,ad,ad.calendar_group")
        }
    }

    override fun getParser(): BulletinParserResult = StreamParser()


    class StreamParser : BulletinParserResult {
        override fun parse(s: String): Any {
            val entity = BaseGroupListEntity()
            val list = arrayListOf<BaseGroupEntity>()
            val data = JSONObject(s)
            // optString returns an empty string when next_cursor is missing, so a missing key does
            // not leave the cursor null.
            entity.next_cursor = data.optString("next_cursor")
            // A missing or non-array items value becomes an empty array, so the loop runs zero
            // times.
            val dataArray = data.optJSONArray("items") ?: JSONArray()
            // With length 0 the range is 0..-1, which is empty.
            for (i in 0..dataArray.length() - 1) {
                val newsJson = dataArray.optJSONObject(i)
                val resourceType = newsJson.optString("resource_type")
                if (TextUtils.equals("article", resourceType)) {
                    val resourceEntity = JSON.parseObject(newsJson.toString(), MemberGoldStreamEntity::class.java)
                    // The nested resource is parsed separately as a ResourceArticleEntity and
                    // stored on the wrapper.
                    resourceEntity.resource = JSON.parseObject(newsJson.optString("resource"), ResourceArticleEntity::class.java)
                    resourceEntity.resourceType = ResourceType.ARTICLE
                    val art = resourceEntity.resource as? ResourceArticleEntity
                    if (art != null && art.videoEntity != null) {
                        // The video type is used only when videoEntity is set and the article is
                        // free, or is priced and paid. For example, is_priced=true with
                        // is_paid=false stays ARTICLE.
                        if (!art.is_priced || (art.is_priced && art.is_paid)) {
                            resourceEntity.resourceType = ResourceType.ARTICLE_WITH_VIDEO
                        }
                    }
                    list.add(resourceEntity)
                } else if (TextUtils.equals("live", resourceType)
                        || TextUtils.equals("vip-live", resourceType)) {
                    val resourceEntity = JSON.parseObject(newsJson.toString(), MemberGoldStreamEntity::class.java)
                    val rap = JSON.parseObject(newsJson.optString("resource"), MemberRapEntity::class.java)
                    // Items with has_live_reading keep the MemberRapEntity form. Other items parse
                    // the same resource JSON again as a ResourceLiveEntity.
                    if (rap.has_live_reading) {
                        resourceEntity.resourceType = ResourceType.MEMBER_LIVE_READING
                        resourceEntity.resource = rap
                        list.add(resourceEntity)
                    } else {
                        val live = JSON.parseObject(newsJson.optString("resource"), ResourceLiveEntity::class.java)
                        // The theme is read from the item itself, next to resource, not from
                        // inside resource.
                        live.theme = JSON.parseObject(newsJson.optString("theme"), ThemeEntity::class.java)
                        // The type comes from the parsed live entity instead of a fixed constant.
                        resourceEntity.resourceType = live.resourceType
                        // vip_type is set to "gold" on every non-reading live item, whatever the
                        // server sent.
                        live.vip_type = "gold"
                        resourceEntity.resource = live
                        list.add(resourceEntity)
                    }
                } else if (TextUtils.equals("ad", resourceType)) {
                    // Unlike the optString calls, getString throws a JSONException when an ad item
                    // has no resource, and that ends the whole parse.
                    val reourceAdListEntity = JSON.parseObject(newsJson.getString("resource"), AdEntity::class.java)
                    // Each ad is wrapped in its own single-item ResourceAdListEntity; this local
                    // entity hides the outer result inside the block.
                    val entity = ResourceAdListEntity().apply {
                        this.resource_type = resourceType
                        this.items = arrayListOf()
                        this.items.add(reourceAdListEntity)
                    }
                    list.add(entity)
                } else if (TextUtils.isEmpty(resourceType)) {
                    // An item without a resource type ends the loop; "dehydration" items turn the whole array into report articles
                    val vipType = newsJson.optString("vip_type")
                    if (TextUtils.equals("dehydration", vipType)) {
                        // The array is parsed from its start, so it also includes any items before
                        // this one.
                        val r = JSON.parseArray(dataArray.toString(), XgbReportArticleEntity::class.java)
                        list.addAll(r)
                    }
                    break
                } else {
                    // Unknown types are logged and skipped, and nothing is added to the list.
                    Logger.e("t type:" + resourceType)
                }
            }
            // The list follows server order, except that the dehydration case appends the reparsed
            // array.
            entity.items = list
            return entity
        }
    }
}
