/*
 * Requests a page of the VIP content stream. The params are the bundle's entries plus a fixed
 * accept filter. ClubArticleParser turns the response into a BaseGroupListEntity. It sets the
 * cursor and a fixed limit, then keeps only entries whose resource_type is article, wrapping each
 * as a ResourceArticleEntity. All other entries are logged and left out.
 */
package com.qualeno.member.api

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.helper.utils.Logger
import com.qualeno.member.model.ArticleEntity
import com.qualeno.member.model.BaseGroupListEntity
import com.qualeno.member.model.shit.ResourceArticleEntity
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class ClubArticlesRequest(mBundle: Bundle, listener: RequestCallback<BaseGroupListEntity>) :
    ParamRequest<BaseGroupListEntity>(listener, mBundle) {

    val bundle = mBundle

    override fun path(): String {
        var vipType = bundle.getString("vip_type","")
        return "apiv1/content/vip/stream"
    }

    override
    fun params(): Map<String, String> {
        val params = hashMapFromBundle()
        // put replaces any accept value that came from the bundle.
        params.put("accept", "article,live,vip-live")
        return params
    }

    override fun parser(): BulletinParserResult = ClubArticleParser()

    class ClubArticleParser : BulletinParserResult {
        override fun parse(data: String?): Any {
            val entity = BaseGroupListEntity()
            // Malformed JSON throws here, so no entity is returned.
            val ob = org.json.JSONObject(data)
            entity.next_cursor = ob.optString("next_cursor")
            // The limit is always 20, whatever was requested or returned.
            entity.setLimit(20)
            entity.items = ArrayList()
            val array = ob.optJSONArray("items")
            var len: Int
            // A missing or non-array items field leaves the list empty, with the cursor still set.
            array?.let { itemsJson ->
                len = itemsJson.length()
                for (i in 0 until len) {
                    val json = itemsJson.getJSONObject(i)
                    // getString throws when resource_type is absent, which aborts the whole page.
                    var type = json.getString("resource_type")
                    if (TextUtils.equals( "article", type)) {
                        val record = ResourceArticleEntity().apply {
                            setResourceType("member_club_article")
                            // The resource must be present as a key; its text is parsed by
                            // fastjson into an ArticleEntity.
                            item = JSON.parseObject(
                                json.getString("resource"),
                                ArticleEntity::class.java
                            )
                        }
                        entity.items.add(record)
                    }else{
                        // Entries of the other accepted kinds, live and vip-live, reach this
                        // branch and are dropped.
                        Logger.e("MemberClubArticlesApi type:${type}")
                    }
                }
            }
            return entity
        }

    }
}
