/*
 * Turns a Mi push message into a LaterReadModel whose type and callback depend on the uri in its
 * extras. The article check runs before the live check, so a uri that matches both is treated as
 * an article. Any other non-empty uri gets the view callback.
 */
package com.qualeno.alien.laterread

import android.text.TextUtils
import com.qualeno.alien.laterread3.LaterReadParser
import com.qualeno.alien.model.LaterReadModel
import com.xiaomi.mipush.sdk.MiPushMessage

class MiPushLaterReadParser(val message: MiPushMessage?) : LaterReadParser() {

    override fun createModel(): LaterReadModel? {
        if (message == null || message.extra == null) {
            return null
        }
        // A VIP link takes precedence over the regular one
        var uri: String? = message.extra["uri"]
        val vip_uri = message.extra["vip_uri"]
        if (!TextUtils.isEmpty(vip_uri)) {
            uri = vip_uri
        }
        // When neither key holds a value, no model is produced.
        if (TextUtils.isEmpty(uri)) {
            return null
        }
        if (uri!!.contains(articleType)) {
            val bean = LaterReadModel()
            bean.title = message.title
            bean.content = message.content
            bean.uri = uri
            // Type codes are 2 for an article, 1 for live news and 3 for a generic view, and the
            // UMeng parser uses the same codes.
            bean.type = 2
            bean.callback = ArticleLaterReadCallback()
            return bean
        } else if (uri!!.contains(liveNewsType)) {
            val bean = LaterReadModel()
            bean.title = message.title
            bean.content = message.content
            bean.uri = uri
            bean.type = 1
            bean.callback = LiveLaterReadCallback()
            return bean
        } else {
            val bean = LaterReadModel()
            bean.title = message.title
            bean.content = message.content
            bean.uri = uri
            bean.type = 3
            bean.callback = ViewLaterReadCallback()
            return bean
        }
    }

}
