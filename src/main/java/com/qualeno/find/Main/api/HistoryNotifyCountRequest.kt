/*
 * Requests a count of history notifications since two locally stored times. parser() hands the
 * base request the nested CountParser, which reduces the reply to one integer.
 */
package com.qualeno.find.Main.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.keys.CacheKeys
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class HistoryNotifyCountRequest(listener: RequestCallback<Int>) : ParamRequest<Int>(listener) {

    override fun parser(): BulletinParserResult {
        return newParser()
    }

    fun newParser(): CountParser {
        return CountParser(Int::class.java)
    }

    override fun path(): String {
        return "apiv1/push/notify/history"
    }

    override fun params(): Map<String, String> {
        // Both timestamps default to 0L when never stored, so a fresh install sends "0" for each.
        return mutableMapOf("notify_time" to PreferenceUtils.get(CacheKeys.systemMsgsKey, 0L).toString(), "history_time" to PreferenceUtils.get(CacheKeys.historyPushKey, 0L).toString())
    }

    class CountParser(cls: Class<Int>) : JsonModelParser<Int>(cls) {

        // Falls back to 0 when the response is not valid JSON
        override fun parse(json: String): Int {
            var count: Int
            try {
                val jsonObject = JSONObject(json)
                // optInt also gives 0 when count is missing or not numeric, so parse returns 0
                // rather than throwing.
                count = jsonObject.optInt("count", 0)
            } catch (e: Exception) {
                count = 0
            }
            return count
        }

    }


}
