/*
 * Request for the search keyword config list, parsed element by element into SearchKeywordsEntity
 * by ListResponseParser. Caching is switched off at construction.
 */
package com.qualeno.search.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.rpc.ListResponseParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.entity.SearchKeywordsEntity

class SearchKeywordsRequest(listener: RequestCallback<List<SearchKeywordsEntity>>) : ParamRequest<List<SearchKeywordsEntity>>(listener) {
    init {
        setCacheEnabled(false)
    }
    override fun createParser(): BulletinParserResult? {
        return newParser()

    }

    fun newParser() = ListResponseParser(SearchKeywordsEntity::class.java)
    override fun getUrl(): String {
        return "apiv1/kvconfig/items/search_keywords_wscnvip"
    }
}
