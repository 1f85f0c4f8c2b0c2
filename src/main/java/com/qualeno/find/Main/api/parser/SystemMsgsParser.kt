/*
 * Builds a SystemMsgsListEntity from a raw page of system messages. Each item's fields are copied
 * through the imported setter functions, and next_cursor is kept for the following request.
 */
package com.qualeno.find.Main.api.parser

import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.Main.model.SystemMsgsListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.find.Main.model.setAuthor
import com.qualeno.find.Main.model.setContent
import com.qualeno.find.Main.model.setImageUri
import com.qualeno.find.Main.model.setPushTime
import com.qualeno.find.Main.model.setPushType
import com.qualeno.find.Main.model.setTitle
import com.qualeno.find.Main.model.setUri
import org.json.JSONArray
import org.json.JSONObject

class SystemMsgsParser(cls: Class<SystemMsgsListEntity>) : JsonModelParser<SystemMsgsListEntity>(cls) {

    override fun parse(json: String): SystemMsgsListEntity {
        var msgsListEntity = SystemMsgsListEntity()
        var list = ArrayList<SystemMsgsEntity>()
        var nextCursor = ""
        // The outer try covers the object parse, so text that is not a JSON object gives an empty
        // list and an empty cursor instead of an exception.
        try {
            val jsonObject = JSONObject(json)
            // The cursor is read before items, so it survives even when the items cannot be
            // parsed.
            nextCursor = jsonObject.optString("next_cursor", "")
            try {
                val items = jsonObject.optString("items", "")
                val array = JSONArray(items)
                // One try wraps the whole loop, so a bad entry stops it: with items [a, 5, b] only
                // a is kept, because optJSONObject returns null for 5 and the next call on it
                // throws.
                for (i in 0..array.length() - 1) {
                    val obj = array.optJSONObject(i)
                    val systemMsgsEntity = SystemMsgsEntity()
                    systemMsgsEntity.setAuthor(obj.optString("author", ""))
                    systemMsgsEntity.setContent(obj.optString("content", ""))
                    systemMsgsEntity.setImageUri(obj.optString("image_uri", ""))
                    // Missing fields fall back to empty strings and a push_time of 0.
                    systemMsgsEntity.setPushTime(obj.optLong("push_time", 0L))
                    systemMsgsEntity.setPushType(obj.optString("push_type", ""))
                    systemMsgsEntity.setTitle(obj.optString("title", ""))
                    systemMsgsEntity.setUri(obj.optString("uri", ""))
                    list.add(systemMsgsEntity)
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        msgsListEntity.next_cursor = nextCursor
        msgsListEntity.setResults(list)

        return msgsListEntity
    }

}
