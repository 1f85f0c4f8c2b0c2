/*
 * Asks for the push settings of followed premium topics by posting their ids as a topic_ids array,
 * and maps the reply onto PushListEntity.
 */
package com.qualeno.find.Main.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.model.PushListEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.JsonModelParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TopicPushListRequest(topic_ids: List<Long>) : BaseRequest<PushListEntity>() {

    var topicIds = topic_ids

    override fun body(): JSONObject {
        val jsonObject = JSONObject()
        try {
            // topicIds is read when the body is built, so the current list at that moment is what
            // gets sent.
            val jsonArray = JSONArray(topicIds)
            jsonObject.put("topic_ids", jsonArray)
        } catch (e: JSONException) {
            // On a JSON error the exception is only logged, and the returned object lacks
            // topic_ids.
            e.printStackTrace()
        }
        return jsonObject
    }

    override fun parser(): BulletinParserResult {
        return JsonModelParser(PushListEntity::class.java)
    }

    override fun path(): String {
        return "apiv1/udata/follow/premium/topic/push/list"
    }
}
