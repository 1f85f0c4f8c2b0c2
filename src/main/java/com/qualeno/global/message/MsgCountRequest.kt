package com.qualeno.global.message

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.subscription.FindCountManager
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

/**
 * The signed-in user's unread messages: replies to comments, likes and system pushes, with their
 * total (the Me tab's message-center badge).
 */
class MsgCountRequest(callback: RequestCallback<MsgCountListEntity>?) : ParamRequest<MsgCountListEntity>(callback) {

    override fun getPath(): String = "apiv1/message/unread/count"

    override fun createParser(): BulletinParserResult = JsonModelParser(MsgCountListEntity::class.java)

    companion object {
        /** Loads the counts again; FindCountManager keeps the total and posts it. */
        @JvmStatic
        fun refresh() {
            FindCountManager.getInstance().refresh()
        }

        /** A message list was opened and read: the counts are loaded again. */
        @JvmStatic
        fun resetCount() {
            refresh()
        }
    }
}
