/*
 * Requests the VIP views page, sending the bundle entries as params, and flattens the reply into
 * one BaseGroupListEntity. VipTypeParser walks the top-level sections and switches on each
 * section's key. Each known key adds one or more group entities in response order; unknown keys
 * add nothing. The bundle's vip_type is read when the parser is built and copied into report
 * headers. The cursor is always empty, so the result forms a single page.
 */
package com.qualeno.member.api

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.advertisement.resource.AdLoader
import com.qualeno.member.model.BaseGroupListEntity
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.MemberRightsGroupEntity
import com.qualeno.member.model.banner.BannerListParser
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.member.model.xgb.XgbCategoryEntity
import com.qualeno.member.model.xgb.XgbReportEntity
import com.qualeno.member.model.xgb.XgbTagEntity
import com.qualeno.rpc.ParamRequest

class VipTypeRequest(private val bundle: Bundle) : ParamRequest<BaseGroupListEntity>(bundle) {

    override fun params(): Map<String, String> {
        return hashMapFromBundle()
    }

    /**
     * Throws when the bundle has no vip_type string, before any parsing starts.
     */
    override fun parser(): BulletinParserResult = VipTypeParser(bundle.getString("vip_type")!!)

    override fun path(): String = "apiv1/vipv4/views"

    class VipTypeParser(val vipType: String) : BulletinParserResult {
        override fun parse(data: String?): Any {
            val entityList = arrayListOf<BaseGroupEntity>()
            val json = org.json.JSONObject(data)
            // A missing items field gives an empty array, so the result has no entries.
            val itemsArray = json.optJSONArray("items") ?: org.json.JSONArray()
            for (i in 0 until itemsArray.length()) {
                // Elements that are not JSON objects give null and are skipped.
                val dataObject = itemsArray.optJSONObject(i)
                dataObject?.let { obj ->
                    val key = obj.optString("key")
                    val title = obj.optString("title")
                    // Throws when a section has no items array, aborting the whole parse whatever
                    // its key.
                    val resourceArrary = obj.getJSONArray("items")
                    when (key) {
                        "user-vip" -> {
                            // Each element of the section becomes its own MemberInfoEntity in the
                            // flat list.
                            entityList.addAll(
                                JSON.parseArray(
                                    obj.optString("items"),
                                    MemberInfoEntity::class.java
                                )
                            )
                        }
                        "xgb-report", "vip-articles" -> {
                            // One header entity is added for the section even when it has no
                            // resources. It is added before its tags and categories are filled,
                            // and later assignments reach it through the same reference.
                            val entity = XgbReportEntity().also {
                                it.vipTyp = vipType
                                it.title = title
                            }
                            entityList.add(entity)
                            if (resourceArrary != null && resourceArrary.length() > 0) {
                                for (i in 0 until resourceArrary.length()) {
                                    // Each resource is read back from its string form, so a
                                    // non-object element throws here.
                                    val oj = org.json.JSONObject(resourceArrary.get(i).toString())
                                    when (oj.optString("resource_type")) {
                                        "reports" -> {
                                        }
                                        "tags" -> {
                                            // Each tags resource replaces any earlier tag list, so
                                            // the last one wins.
                                            entity.tagItems = JSON.parseArray(
                                                oj.optString("items"),
                                                XgbTagEntity::class.java
                                            )
                                            // Marks the first tag as selected; the other tags keep
                                            // the select values they were parsed with.
                                            val item = entity.tagItems[0]
                                            item?.let {
                                                it.select = true
                                            }
                                        }
                                        "categories" -> {
                                            // As with tags, a later categories resource overwrites
                                            // an earlier one.
                                            entity.categoryItems = JSON.parseArray(
                                                oj.optString("items"),
                                                XgbCategoryEntity::class.java
                                            )
                                        }

                                    }
                                }
                            }
                        }
                        "vip-right-group" -> {
                            // Only the first resource becomes a MemberRightsGroupEntity; any
                            // further ones are ignored.
                            if (resourceArrary != null && resourceArrary.length() > 0) {
                                entityList.add(
                                    JSON.parseObject(
                                        resourceArrary.get(0).toString(),
                                        MemberRightsGroupEntity::class.java
                                    )
                                )
                            }
                        }

                        "ad" -> {
                            // The whole section object is mapped at once. Each ad is passed to
                            // AdLoader.loadAndBind with its own id, and then the group is added.
                            // If there are no ads, nothing is added.
                            val resourceAd = JSON.parseObject(obj.toString(), ResourceAdListEntity::class.java)
                            if (resourceAd?.items != null && resourceAd.items.isNotEmpty()) {
                                for (ad in resourceAd.items) {
                                    AdLoader.loadAndBind(ad, ad.id)
                                }
                                entityList.add(resourceAd)
                            }
                        }
                        "vip-carousel" -> {
                            // The carousel's items text goes to BannerListParser, and its result
                            // is added as one entity.
                            entityList.add(
                                BannerListParser().parseBannerList(
                                    obj.getJSONArray("items").toString()
                                )
                            )
                        }

                    }
                    Unit
                }

            }
            return BaseGroupListEntity().apply {
                items = entityList
                // An empty cursor marks this result as having no further page.
                next_cursor = ""
            }
        }

    }

}
