/*
 * Sends a later-read status change for one article as a JSON body holding its id and status, both
 * taken from the Bundle.
 */
package com.qualeno.newsdetail.Main.comment

import android.os.Bundle
import com.qualeno.rpc.BaseRequest
import org.json.JSONObject

class LaterReadUpdateRequest(bundle: Bundle) : BaseRequest<String>(bundle) {

    /**
     * Missing keys fall back to id -1 and status "read".
     */
    val articleId = bundle.getInt("id", -1)
    val status = bundle.getString("status", "read")

    override fun getBody(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("id", this.articleId)
        jsonObject.put("status", this.status)
        return jsonObject
    }

    override fun getPath(): String {
        return "apiv1/udata/article/readlater/update"
    }
}
