/*
 * Builds a PremiumNewChannelEntity from a channel JSON string, and parse only forwards to
 * parseChannel. Missing fields fall back to an empty string or zero, while malformed JSON makes
 * the JSONObject constructor throw. Items are parsed last, from their raw text, because
 * PremiumItemsParser needs the channel_type that was read first.
 */
package com.qualeno.premium.sub.channel

import com.qualeno.premium.PremiumItemsParser
import com.qualeno.premium.sub.model.paytab.PremiumNewChannelEntity
import com.qualeno.rpc.JsonModelParser
import org.json.JSONObject

class NewChannelParser : JsonModelParser<PremiumNewChannelEntity>(PremiumNewChannelEntity::class.java) {


    override fun parse(json: String): Any? {
        return parseChannel(json)

    }


    /**
     * 解析channel数据
     */
    fun parseChannel(json: String): PremiumNewChannelEntity {
        val entity = PremiumNewChannelEntity()

        val obj = JSONObject(json)
        entity.channel_type = obj.optString("channel_type", "")
        entity.title = obj.optString("title", "")
        entity.id = obj.optString("id", "")
        entity.total_count = obj.optInt("total_count", 0)
        entity.detail_uri = obj.optString("detail_uri", "")
        entity.items = PremiumItemsParser.parseItems(entity.channel_type, obj.optString("items", ""))
        return entity
    }

}
