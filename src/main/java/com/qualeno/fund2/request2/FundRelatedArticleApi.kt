/*
 * Fetches a page of related articles and builds the result by hand instead of mapping the whole
 * response. The request's parameters come straight from the Bundle, and the URL is relative.
 * RelatedArticleParser keeps the page's next cursor. It then unwraps each item's nested article
 * into FundRelatedArticleEntity and collects them into a FundRelatedArticleListEntity. The cursor
 * and article list are the only fields it sets on the result.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.model.FundRelatedArticleEntity
import com.qualeno.fund2.model.FundRelatedArticleListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import org.json.JSONArray
import org.json.JSONObject

class FundRelatedArticleApi(bundle: Bundle) : ParamRequest<FundRelatedArticleListEntity>(bundle) {

    override fun createParser(): BulletinParserResult {
        return newParser()
    }

    override fun buildParams(): Map<String, String> {
        // All Bundle entries are sent as parameters, which is where paging values such as a cursor
        // would have to be supplied.
        val params = super.getHashMapFromBundle()
        return params
    }

    fun newParser(): RelatedArticleParser {
        return RelatedArticleParser(FundRelatedArticleListEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/content/vip/stream"
    }


    /**
     * The class is cast to the nullable generic type the base parser expects; the custom parse
     * replaces its default mapping.
     */
    class RelatedArticleParser(cls: Class<*>) : JsonModelParser<FundRelatedArticleListEntity?>(cls as Class<FundRelatedArticleListEntity?>) {
        override fun parse(res: String?): Any {
            return parseArticles(res)
        }

        // Each item wraps the article in its "resource" field.
        fun parseArticles(res: String?): FundRelatedArticleListEntity {
            val articleListEntity = FundRelatedArticleListEntity()
            val articles = ArrayList<FundRelatedArticleEntity>()
            val jsonObject = JSONObject(res)
            // An absent cursor is stored as "" rather than null.
            articleListEntity.next_cursor = jsonObject.optString("next_cursor", "")
            val itemsArrayR = jsonObject.optString("items", "")
            // A missing "items" yields "", which JSONArray rejects by throwing, so the whole parse
            // fails.
            val itemJSR = JSONArray(itemsArrayR)
            (0 until itemJSR.length()).forEach {
                val resource = itemJSR.optJSONObject(it)
                val resourceObj = resource.optString("resource", "")
                val article = JSON.parseObject(resourceObj, FundRelatedArticleEntity::class.java)
                articles.add(article)
            }
            // Articles keep the order of the response's items array.
            articleListEntity.results = articles;

            return articleListEntity
        }
    }
}
