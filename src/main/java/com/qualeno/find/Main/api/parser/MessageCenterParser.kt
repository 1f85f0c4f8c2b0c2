/*
 * Turns a JSON array of message center entries into a map keyed by push type, which
 * LatestPushNotifyRequest delivers to its callback.
 */
package com.qualeno.find.Main.api.parser

import com.alibaba.fastjson.JSON
import com.qualeno.find.Main.model.MessageCenterEntity
import com.qualeno.rpc.JsonModelParser
import java.util.HashMap

class MessageCenterParser(cls: Class<MessageCenterEntity>) : JsonModelParser<MessageCenterEntity>(cls) {


    // Maps each entity by its push type; entities without one are skipped
    override fun parse(json: String): Any {
        val hashMap = HashMap<String, MessageCenterEntity>()
        val list = JSON.parseArray(json, MessageCenterEntity::class.java)
        list.forEach { entity ->
            entity.push_type?.let {
                // When two entries share a push type, the later one in the array replaces the
                // earlier one.
                hashMap.put(it, entity)
            }
        }
        return hashMap
    }

}
