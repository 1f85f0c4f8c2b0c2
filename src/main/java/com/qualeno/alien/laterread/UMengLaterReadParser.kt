/*
 * Builds a LaterReadModel from a UMeng message whose custom field holds a JSON object with a "uri"
 * key and an optional "vip_uri" key. Matching the uri against the parent's articleType and
 * liveNewsType picks the type code and callback, and the article test runs first.
 */
package com.qualeno.alien.laterread

import android.text.TextUtils
import com.umeng.message.entity.UMessage
import com.qualeno.alien.laterread3.LaterReadParser
import com.qualeno.alien.model.LaterReadModel
import org.json.JSONObject

class UMengLaterReadParser(val message: UMessage?) : LaterReadParser() {

    override fun createModel(): LaterReadModel? {
        if (message == null || TextUtils.isEmpty(message.custom)) {
            return null
        }
        // The JSONObject constructor throws JSONException when custom is not valid JSON, and this
        // method does not catch it.
        val jsonObject: JSONObject = JSONObject(message.custom)
        val vipUri = jsonObject.optString("vip_uri", "")
        // optString falls back to an empty string, so uri is never null from here on.
        var uri = jsonObject.optString("uri", "")

        // A VIP link takes precedence over the regular one
        if (!TextUtils.isEmpty(vipUri)) {
            uri = vipUri
        }

        if (uri.contains(articleType)) {
            val bean = LaterReadModel()
            bean.title = message.title
            bean.content = message.text
            bean.uri = uri
            bean.type = 2
            bean.callback = ArticleLaterReadCallback()
            return bean
        } else if (uri.contains(liveNewsType)) {
            val bean = LaterReadModel()
            bean.title = message.title
            bean.content = message.text
            bean.uri = uri
            bean.type = 1
            bean.callback = LiveLaterReadCallback()
            return bean
        } else {
            // A uri that matches neither type ends up here with type 3 and the view callback.
            val bean = LaterReadModel()
            bean.title = message.title
            bean.content = message.text
            bean.uri = uri
            bean.type = 3
            bean.callback = ViewLaterReadCallback()
            return bean
        }

    }
}
