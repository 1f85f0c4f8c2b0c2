/*
 * Builds the request for one finance item. The constructor reads "key" and "type" from the bundle,
 * getParams sends them as calendar_key and calendar_type to a fixed path, and the response is
 * parsed into a FinanceItemEntity.
 */
package com.qualeno.news.finance.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.news.finance.model.FinanceItemEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class FinanceItemRequest(bundle: Bundle) : ParamRequest<FinanceItemEntity>(bundle) {
    private var key: String = ""
    private var type: String = ""


    init {
        // If a read throws, the exception is printed and the fields not yet set keep their empty
        // defaults. A failure on "key" also skips reading "type".
        try {
            key = bundle.getString("key")
            type = bundle.getString("type")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["calendar_key"] = key
        map["calendar_type"] = type
        return map
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(FinanceItemEntity::class.java) as BulletinParserResult
    }

    override fun getPath(): String {
        return "apiv1/finance/item/key"
    }

}
