/*
 * Fetches the interviews list from a fixed relative path and hands the body to
 * ThemeDetailListParser, so the callback receives a ThemeDetailListEntity.
 */
package com.qualeno.member.api

import com.qualeno.member.model.detail.ThemeDetailListEntity
import com.qualeno.member.model.detail.ThemeDetailListParser
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class InterviewsRequest(listener: RequestCallback<ThemeDetailListEntity>) : ParamRequest<ThemeDetailListEntity>(listener) {

    override fun getParser(): BulletinParserResult {
        return ThemeDetailListParser()
    }

    /**
     * Only the path is given here; request parameters are left to ParamRequest.
     */
    override fun getUrl(): String {
        return "apiv1/vipv3/master/interviews"
    }
}
