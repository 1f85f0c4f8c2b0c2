/*
 * Turns push on or off for one followed premium topic by copying topic_id and is_push from the
 * bundle into the request body.
 */
package com.qualeno.find.Main.api

import android.os.Bundle
import com.qualeno.rpc.BaseRequest
import org.json.JSONException
import org.json.JSONObject

class TopicPushRequest(bundle: Bundle) : BaseRequest<String>(bundle) {

    override fun body(): JSONObject {
        val jsonObject = JSONObject()
        try {
            // Missing keys read as 0 and false, so an empty bundle sends topic 0 with push off.
            jsonObject.put("topic_id", bundle.getLong("topic_id"))
            jsonObject.put("is_push", bundle.getBoolean("is_push"))
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        return jsonObject
    }

    override fun path(): String {
        return "apiv1/udata/follow/premium/topic/push"
    }

}
