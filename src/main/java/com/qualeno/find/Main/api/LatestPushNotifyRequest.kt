/*
 * Fetches the latest push notification for each type. parser() supplies a MessageCenterParser, so
 * the callback receives a map from push type to MessageCenterEntity rather than a list.
 */
package com.qualeno.find.Main.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.api.parser.MessageCenterParser
import com.qualeno.find.Main.model.MessageCenterEntity
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import java.util.HashMap

class LatestPushNotifyRequest(listener: RequestCallback<HashMap<String, MessageCenterEntity>>) : ParamRequest<HashMap<String, MessageCenterEntity>>(listener) {

    override fun parser(): BulletinParserResult {
        return newParser()
    }

    fun newParser(): MessageCenterParser {
        return MessageCenterParser(MessageCenterEntity::class.java)
    }

    override fun path(): String {
        return "apiv1/push/notify/latest"
    }
}
