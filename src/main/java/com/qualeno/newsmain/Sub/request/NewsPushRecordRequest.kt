/*
 * Requests the push notification record, sending the caller's Bundle, converted to a map, as the
 * parameters. Its parser builds the NewsListEntity by hand: cursor and count come from the top
 * level, then one NewsEntity is made per element of items, typed by push_type. Article and live
 * pushes are parsed by ResourceParser and then given the push time as display time. Articles also
 * get the plain author string wrapped in an AuthorEntity.
 */
package com.qualeno.newsmain.Sub.request

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.newsmain.Sub.model.news.NewsEntity
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity
import com.qualeno.newsmain.Sub.model.news.ResourceLiveEntity
import com.qualeno.newsmain.Sub.model.news.ResourceParser
import com.qualeno.newsmain.Sub.model.news.child.AuthorEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject
import java.util.regex.Pattern

class NewsPushRecordRequest(responseListener: RequestCallback<NewsListEntity>, bundle: Bundle) : ParamRequest<NewsListEntity>(responseListener, bundle) {
    override fun getParams(): MutableMap<String, String>? {
        return hashMapFromBundle
    }

    override fun getPath(): String? {
        return "apiv1/push/notify/record"
    }

    override fun getParser(): BulletinParserResult? {
        return PushRecordParser()
    }

    internal class PushRecordParser : JsonModelParser<NewsListEntity>(NewsListEntity::class.java) {
        override fun parseResponse(resultString: String): NewsListEntity? {
            val data = NewsListEntity()

            // Malformed JSON throws JSONException from this constructor, and nothing here catches
            // it. A missing next_cursor gives an empty string; a missing item_count gives 0.
            var json = JSONObject(resultString)
            data.next_cursor = json.optString("next_cursor")
            data.item_count = json.optInt("item_count")

            data.results = arrayListOf()
            val newsList = data.results
            val array = json.optJSONArray("items")
            val parser = ResourceParser()
            // A missing items array gives zero iterations and an empty results list.
            for (i in 0 until (array?.length() ?: 0)) {
                val item = array.optJSONObject(i)

                val pushType = item.optString("push_type")
                val author = item.optString("author")
                // The author is removed before the item reaches ResourceParser, so the article
                // parser does not read the raw string. It is set afterwards as display_name.
                item.remove("author")
                val news = NewsEntity()
                news.resource_owner = "inhouse"
                if (TextUtils.equals("wscn_article", pushType)) {
                    news.resource_type = "article"
                    val article = parser.parseResource(news.resource_type, item.toString()) as ResourceArticleEntity

                    article.author = AuthorEntity().apply {
                        display_name = author
                    }
                    // A missing push_time gives display_time 0.
                    article.display_time = item.optLong("push_time")
                    news.resource = article
                } else if (TextUtils.equals("wscn_livenews", pushType)) {
                    news.resource_type = "live"
                    val uri = item.optString("uri")
                    val live = parser.parseResource(news.resource_type, item.toString()) as ResourceLiveEntity
                    // the last number found in the uri becomes the live id
                    if (!TextUtils.isEmpty(uri)) {
                        // Example: uri "a/12/345" matches 12 and then 345, leaving id "345". An
                        // empty uri keeps the id that ResourceParser read.
                        val m = Pattern.compile("\\d+").matcher(uri)
                        while (m.find()) {
                            live.id = m.group(0)
                        }
                    }

                    live.display_time = item.optLong("push_time")
                    news.resource = live
                }
                // Pushes that are neither article nor live news are added too, with only
                // resource_owner set.
                newsList.add(news)
            }
            return data
        }
    }

}
