/*
 * Parses a column-oriented JSON response in which "fields" lists column names and "items" holds
 * rows, each an array of values in the same order as fields. Each row is zipped into a
 * name-to-value map, copied field by field into a CalendarReportEntity, and collected into the
 * list that parse returns.
 */
package com.qualeno.live.subview.calendar

import com.alibaba.fastjson.JSON
import com.qualeno.live.subview.model.calendar.CalendarReportListEntity
import com.qualeno.news.finance.model.CalendarReportEntity
import com.qualeno.rpc.JsonModelParser
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

class CalendarReportParser(clz: Class<*>) : JsonModelParser<Any>(clz as Class<Any>) {

    override fun parse(response: String?): Any {
        return parseReportList(response)
    }

    fun parseReportList(response: String?): CalendarReportListEntity {
        val calendarReportListEntity = CalendarReportListEntity()
        val entityList = ArrayList<CalendarReportEntity>()

        // These steps run outside the try block. A null or malformed body, or a missing "items"
        // key (which yields "", and JSONArray rejects it), throws to the caller instead of
        // producing an empty list.
        val rootJo = JSONObject(response)
        val fields = rootJo.optString("fields", "")
        val items = rootJo.optString("items", "")
        val fieldArr = JSON.parseArray(fields, String::class.java)

        val item = JSONArray(items)
        val count = item.length()

        // A single map is reused and cleared for each row so that no values leak from the previous
        // row. A row shorter than fields, or one that is not an array, leaves the affected names
        // mapped to null.
        val tmpMap = LinkedHashMap<String, Any?>()
        try {
            // One failing row stops the loop, but rows already added are kept, because items is
            // assigned after the catch.
            for (i in 0 until count) {
                tmpMap.clear()
                val iJo = item.optJSONArray(i)

                // collect data
                fieldArr.forEachIndexed { index, s ->
                    tmpMap[s] = iJo?.opt(index)
                }

                val entity = CalendarReportEntity()

                // An explicit JSON null in a row is read back as JSONObject.NULL, so its toString
                // gives the text "null" rather than a Kotlin null.
                entity.id = tmpMap["id"]?.toString()
                entity.code = tmpMap["code"]?.toString()
                entity.company_name = tmpMap["company_name"]?.toString()
                entity.country = tmpMap["country"]?.toString()
                entity.country_id = tmpMap["country_id"]?.toString()
                // A missing or non-numeric date falls back to the current time in seconds. For
                // example, 1,700,000,000,123 ms becomes 1,700,000,000, so such rows count as fixed
                // times.
                entity.public_date = (tmpMap["public_date"] as? Number)?.toLong() ?: System.currentTimeMillis() / 1000;// 秒为单位
                // Any numeric value is read as a Double; a missing or non-numeric value
                // becomes "0".
                entity.eps_estimate = ((tmpMap["eps_estimate"] as? Number)?.toDouble() ?: 0).toString()
                entity.reported_eps = ((tmpMap["reported_eps"] as? Number)?.toDouble() ?: 0).toString()
                entity.surprise = ((tmpMap["surprise"] as? Number)?.toDouble() ?: 0).toString()
                entity.earnings_call_time = tmpMap["earnings_call_time"]?.toString()
                entity.flag_uri = tmpMap["flag_uri"]?.toString()
                entity.observation_date = tmpMap["observation_date"]?.toString()

                entityList.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Rows parsed before any exception are still returned here.
        calendarReportListEntity.items = entityList

        return calendarReportListEntity
    }


}
