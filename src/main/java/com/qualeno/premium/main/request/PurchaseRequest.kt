/*
 * Fetches activity discount info from the store activity endpoint, with parameters that
 * hashMapFromBundle builds from the given bundle, and parses the JSON reply into an
 * ActivityDiscountInfoEntity. Unlike CommissionListRequest, its constructor takes no callback.
 */
package com.qualeno.premium.main.request

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.premium.main.model.ActivityDiscountInfoEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class PurchaseRequest(params: Bundle) : ParamRequest<ActivityDiscountInfoEntity>(params) {

    override fun createParser(): BulletinParserResult {
        return JsonModelParser<ActivityDiscountInfoEntity>(ActivityDiscountInfoEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/store2/activity/activity_info"
    }

    override fun getParams(): MutableMap<String, String> {
        return hashMapFromBundle()
    }

}
