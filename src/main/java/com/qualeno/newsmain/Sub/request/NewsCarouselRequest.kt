/*
 * Requests the carousel list, sending accept=ad so ad entries are accepted in the reply, and
 * parses it with NewsListParser into a NewsListEntity.
 */
package com.qualeno.newsmain.Sub.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import com.qualeno.rpc.ParamRequest

class NewsCarouselRequest : ParamRequest<NewsListEntity>() {

    override fun getParams(): MutableMap<String, String> {
        var params = mutableMapOf<String, String>()
        params["accept"] = "ad"
        return params
    }

    override fun getPath(): String {

        return "apiv1/kechuang_board/carousel"
    }

    override fun getParser(): BulletinParserResult {
        return NewsListParser()
    }
}
