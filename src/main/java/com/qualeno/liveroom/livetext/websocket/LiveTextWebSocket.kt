/*
 * Keeps one OkHttp WebSocket open to the live-text endpoint for a single resource id and turns its
 * JSON messages into LiveDataBus events. connect opens the socket with the ApiClient headers. Each
 * incoming text goes through dispatchMessage to the main thread, and handleCommand then branches
 * on the "command" field. retry drops the socket and reconnects unless release has already set
 * exited. release closes the socket and unbinds this instance from NetEventBus, which it was bound
 * to at construction.
 */
package com.qualeno.liveroom.livetext.websocket

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.obvilin.network.NetEventBus
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.request.LiveTextApiConfig
import com.qualeno.rpc.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class LiveTextWebSocket(
    val resourceId: String,
    context: Context
) {

    private var webSocket: WebSocket? = null  //websocket连接
    /**
     * Built on the first connect. The 5-second ping interval makes a silent dead connection fail,
     * and that failure reaches onFailure.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .pingInterval(5, TimeUnit.SECONDS)
            .build()
    }
    /**
     * Only release sets this to true. After that, retry stops reopening the socket even if it is
     * called late.
     */
    private var exited = false

    init {
        // Registers this instance with NetEventBus for its whole life, until release unbinds it.
        NetEventBus.bind(this)
    }

    /**
     * 断开重连
     */
    fun retry() {
        try {
            // cancel drops the connection at once, with no close handshake. Clearing the field is
            // required because connect returns early while a socket is still held.
            webSocket?.cancel()
            webSocket = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!exited) {
            connect()
        }
    }

    /**
     * 释放
     */
    fun release() {
        exited = true
        webSocket?.let {
            // 1001 is the WebSocket "going away" code. close returns false when the socket is
            // already closing or closed, and in that case it is cancelled outright.
            if (!it.close(1001, "pager exit")) {
                it.cancel()
            }
            webSocket = null
            connected = false
        }
        NetEventBus.unbind(this)
    }

    private fun buildUrl(): String {
        // resource_id is appended with '&', so wssUrl must already carry a query string.
        return "${LiveTextApiConfig.wssUrl}&resource_id=$resourceId"
    }

     fun connect() {
        // Keeps at most one socket at a time. A new connection needs the field to be null first,
        // as retry and release leave it.
        if (webSocket != null) return

        val requestBuilder = Request.Builder().url(buildUrl())

        // Copies the shared API headers onto the handshake request. A null map adds nothing.
        val headers = ApiClient.getInstance().getHeaders()
        headers?.forEach {
            requestBuilder.header(it.key, it.value)
        }
        // newWebSocket returns at once, and the listener callbacks run later on OkHttp's own
        // threads.
        webSocket = client.newWebSocket(requestBuilder.build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                Log.i("liveTextWebSocket", "liveTextWebSocket, onOpen")
                connected = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.i("socket","text = "+text)

                // This runs on the socket's reader thread, so dispatchMessage moves handling to
                // the main thread.
                dispatchMessage(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                // The failed socket stays in the webSocket field, so connect cannot open a new one
                // until retry clears it.
                connected = false
            }
        })
    }

    private  var connected = false

    /**
     * handleCommand runs inside doOnNext on the main thread, once for each item the
     * SchedulerProvider stream delivers.
     */
    private fun dispatchMessage(text: String) {
        if (text != null) {
            //在主线程中处理消息
            SchedulerProvider.getStream().observeOn(AndroidSchedulers.mainThread()).doOnNext {

                handleCommand(text)
            }.subscribe()
        }
    }


    private fun handleCommand(text: String) {
        val  objet = JSONObject(text)
        // A message without "command" yields "", which falls into the empty else branch.
        val command: String = objet.optString("command")
        when (command) {
            "UPDATE_ROOM_STATUS" -> {
                //更新直播间状态
                val contont: String = objet.optString("content", "")
                // "content" holds a second JSON document encoded as a string. Only its resource_id
                // is forwarded, or "" if that key is absent.
                val json = JSONObject(contont)
                val resourceId = json.optString("resource_id", "")
                LiveDataBus.getInstance().postUpdate(EventKeys.ROOM_STATUS_UPDATE, resourceId)
            }
            "UPDATE_HOVER_PRODUCT_STATUS" ->{
                //图文直播需要刷新商品状态
                val contont: String = objet.optString("content", "")
                val json = JSONObject(contont)
                val resourceId = json.optString("resource_id", "")
                LiveDataBus.getInstance().postUpdate(EventKeys.HOVER_PRODUCT_STATUS_UPDATE, resourceId)
            }
            "normal" -> { //创作者图文直播 事件
                // The "normal" payload sits under "data" and is parsed with fastjson. Any parse or
                // handling exception is caught and the message is dropped.
                val data = objet.optString("data", "")
                //更新消息
                try {
                  val  response = JSON.parseObject(data, StreamerStreamEntity::class.java)
                    // Deletions are posted without checking who wrote the message.
                    if (TextUtils.equals(response.operation,"delete")) {
                        LiveDataBus.getInstance()
                            .postUpdate(EventKeys.STREAM_MESSAGE_DELETE, response)
                    }else {
                        //更新图文直播间 消息 操作
                        val userId: String? = response?.user?.id?.toString()
                        // Messages written by the logged-in account go to OWN_STREAM_MESSAGE,
                        // keyed by contentType. For example, user id 42 with account id "42"
                        // counts as own; a missing user or a different id goes to STREAM_MESSAGE.
                        if (userId != null && TextUtils.equals(userId, AccountManager.sharedInstance().userId)) {
                            LiveDataBus.getInstance()
                                .postUpdate(EventKeys.OWN_STREAM_MESSAGE, response.contentType, response)
                        } else {
                            LiveDataBus.getInstance()
                                .postUpdate(EventKeys.STREAM_MESSAGE, response)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }


}
