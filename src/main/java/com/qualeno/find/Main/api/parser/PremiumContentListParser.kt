/*
 * Builds one page of the premium stream from raw JSON. For each item, fastjson binds match_paid
 * and theme, and VipStreamItemParser picks the resource's model class from resource_type. The
 * items and next_cursor end up on a new PremiumContentListEntity.
 */
package com.qualeno.find.Main.api.parser

import com.alibaba.fastjson.JSON
import com.qualeno.find.Main.model.MatchPaidEntity
import com.qualeno.find.Main.model.PremiumContentEntity
import com.qualeno.find.Main.model.PremiumContentListEntity
import com.qualeno.find.Main.model.ThemeEntity
import com.qualeno.rpc.JsonModelParser
import org.json.JSONArray
import org.json.JSONObject

class PremiumContentListParser(cls: Class<PremiumContentListEntity>) : JsonModelParser<PremiumContentListEntity>(cls) {

    override fun parse(json: String): PremiumContentListEntity {
        var contentListEntity = PremiumContentListEntity()
        var list = ArrayList<PremiumContentEntity>()
        var nextCursor = ""
        // This parse sits outside the try blocks, so a reply that is not a JSON object throws out
        // of parse instead of yielding an empty page.
        val jsonObject = JSONObject(json)
        try {
            val items = jsonObject.optString("items", "")
            // A missing items field gives an empty string here, which JSONArray rejects. The outer
            // catch then leaves the list empty, while next_cursor is still read below.
            val array = JSONArray(items)
            val length = array.length()
            val parser = VipStreamItemParser()
            for (i in 0..length - 1) {
                // Items are parsed in order; an item that fails is skipped and the rest are still
                // parsed.
                try {
                // A non-object entry gives null here, so the next line throws and only that entry
                // is dropped; for example, three items with a bad second one yield two entries.
                val obj = array.optJSONObject(i)
                val contentEntity = PremiumContentEntity()
                val paidJson = obj.optString("match_paid", "")
                val paid = JSON.parseObject(paidJson, MatchPaidEntity::class.java)
                contentEntity.match_paid = paid
                val themeJson = obj.optString("theme", "")
                val theme = JSON.parseObject(themeJson, ThemeEntity::class.java)
                contentEntity.theme = theme
                contentEntity.resource_type = obj.optString("resource_type", "")
                val resourceJson = obj.optString("resource", "")
                contentEntity.resource = parser.parseItem(contentEntity.resource_type, resourceJson)
                list.add(contentEntity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        nextCursor = jsonObject.optString("next_cursor", "")
        contentListEntity.next_cursor = nextCursor
        contentListEntity.items = list

        return contentListEntity
    }

}
