/*
 * Fetches a bulletin by id from the base API host and turns the JSON response into a
 * NewsDetailEntity that carries only the title, content and update time.
 */
package com.qualeno.newsdetail.Sub.request

import com.qualeno.global.api.ApiHosts
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import org.json.JSONObject
import java.text.SimpleDateFormat

class BulletinDetailRequest(val id: String?) : ParamRequest<NewsDetailEntity>() {
    override fun getUrl(): String {
        // A null id appears as the text "null" in the path, because it is inserted by a string
        // template.
        return ApiHosts.getBaseUrl() + "fund_portfolio/archives/bulletins/$id"
    }

    override fun createParser(): BulletinDetailParser {
        return BulletinDetailParser(NewsDetailEntity::class.java)
    }

    class BulletinDetailParser(cls: Class<*>) : JsonModelParser<Any>(cls as Class<Any>) {
        override fun parse(realData: String?): Any {
            return parseEntity(realData)
        }

        fun parseEntity(realData: String?): NewsDetailEntity {
            val entity = NewsDetailEntity()
            // Malformed JSON throws here, outside the try below, so that failure reaches the
            // caller.
            val jsonObject = JSONObject(realData)
            entity.title = jsonObject.optString("title", "")
            entity.content = jsonObject.optString("content", "")
            // Stored in seconds since the epoch
            try {
                // The string is parsed as year-month-day at midnight in the device's default zone,
                // and the milliseconds are divided by 1000. A missing or unparsable value throws
                // inside the try, and updated_at keeps its default.
                val date = SimpleDateFormat("yyyy-MM-dd").parse(jsonObject.optString("bulletin_date_str", ""))
                entity.updated_at = date.time / 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return entity
        }

    }
}
