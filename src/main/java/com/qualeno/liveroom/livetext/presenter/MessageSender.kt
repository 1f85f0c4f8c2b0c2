/*
 * Publishes a message payload and reports the outcome to a weakly held LiveTextSendCallback. On
 * success, the reply's "item" field is parsed into a StreamerStreamEntity and passed back with the
 * caller's localId and reply flag. A parse error and a request failure both end in sendMsgFailed.
 * A toast is shown only for the request failure.
 */
package com.qualeno.liveroom.livetext.presenter

import com.alibaba.fastjson.JSON
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.liveroom.livetext.contract.LiveTextSendCallback
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.request.StreamerMessagePublishRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class MessageSender : WeakHolder<LiveTextSendCallback>() {
    fun sendMessage(jobj: JSONObject, localId: String?, reply: Boolean) {
        StreamerMessagePublishRequest(jobj, object : RequestCallback<String> {
            override fun onSuccess(s: String, isEnd: Boolean) {
                try {
                    val json = JSONObject(s)
                    val contentJson = json.optString("item")
                    val resT = JSON.parseObject(contentJson, StreamerStreamEntity::class.java)
                    // localId and reply are passed back unchanged so the callback can match the
                    // result to the message it sent.
                    getReference()?.sendMsgSuccess(resT, localId, reply)
                } catch (e: Exception) {
                    e.printStackTrace()
                    getReference()?.sendMsgFailed()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // The toast appears only on request failure; a reply that cannot be parsed fails
                // silently apart from the stack trace.
                ToastUtils.show("发送失败")
                getReference()?.sendMsgFailed()
            }
        }).start()
    }
}
