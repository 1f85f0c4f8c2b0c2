/*
 * Requests the company dynamic list from a relative API path, sends the bundle's contents as
 * parameters, and parses the JSON reply into a CompanyTrendListEntity for the callback.
 */
package com.qualeno.it.request

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.it.model.CompanyTrendListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class CompanyTrendRequest(responseListener: RequestCallback<CompanyTrendListEntity>, bundle: Bundle) : ParamRequest<CompanyTrendListEntity>(responseListener, bundle) {

    override fun getUrl(): String {
        return "apiv1/kechuang_board/company_dynamic"
    }

    override fun getParams(): Map<String, String> {
        return hashMapFromBundle
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(CompanyTrendListEntity::class.java)
    }
}
