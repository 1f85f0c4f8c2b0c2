/*
 * Defines the request for the relative path "apiv1/user/honors" and parses its JSON response into
 * HonorListEntity.
 */
package com.qualeno.author.main.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.author.main.model.HonorListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class HonorListRequest(listener: RequestCallback<HonorListEntity>) : ParamRequest<HonorListEntity>(listener) {

    /**
     * Delegates to createParser, so every call builds a new JsonModelParser.
     */
    override fun getResponseParser(): BulletinParserResult {
        return createParser()
    }

    override fun createParser(): JsonModelParser<HonorListEntity> {
        return JsonModelParser(HonorListEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/user/honors"
    }

}
