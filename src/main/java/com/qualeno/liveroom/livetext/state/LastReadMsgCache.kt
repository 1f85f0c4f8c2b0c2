/*
 * Keeps the last-read message for each live room id as a JSON string inside one JSONObject. That
 * object is loaded from preferences the first time the cache is used and is written back whole on
 * each save.
 */
package com.qualeno.liveroom.livetext.state

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.liveroom.livetext.model.LastReadMsgModel
import org.json.JSONObject

object LastReadMsgCache {

    private var lastReadCache: JSONObject? = null

    /**
     * Setting this replaces only the in-memory map; it is not persisted until the next
     * saveLastReadMsg.
     */
    var cache: JSONObject?
        get() = lastReadCache
        set(value) {
            lastReadCache = value
        }

    /**
     * Runs once, on first access to the object; an empty stored string leaves the cache null.
     */
    init {
        val preResult = PreferenceUtils.getString("last_read_msg_id", "")
        if (!TextUtils.isEmpty(preResult)) {
            lastReadCache = JSONObject(preResult)
        }
    }

    fun getLastReadMsg(liveRoomId: String): LastReadMsgModel? {
        if (lastReadCache != null) {
            val readResult = lastReadCache!!.optString(liveRoomId, "")
            if (!TextUtils.isEmpty(readResult)) {
                return JSON.parseObject(readResult, LastReadMsgModel::class.java)
            }
        }
        return null
    }

    fun saveLastReadMsg(liveRoomId: String?, msgModel: LastReadMsgModel) {
        if (lastReadCache == null) {
            lastReadCache = JSONObject()
        }
        lastReadCache!!.remove(liveRoomId)
        lastReadCache!!.put(liveRoomId, JSON.toJSONString(msgModel))
        // The whole map is rewritten under one preference key, so what is stored grows with the
        // number of rooms.
        PreferenceUtils.putString("last_read_msg_id", lastReadCache.toString())
    }
}
