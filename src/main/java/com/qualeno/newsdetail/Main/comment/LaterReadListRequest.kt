/*
 * Builds the paged request for the later-read list, reading its options from a Bundle at
 * construction and parsing the JSON reply into LaterReadItemListEntity.
 */
package com.qualeno.newsdetail.Main.comment

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.newsdetail.Main.model.LaterReadItemListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest

class LaterReadListRequest(bundle: Bundle) : ParamRequest<LaterReadItemListEntity>() {

    /**
     * Missing keys fall back to status false, limit "20" and an empty cursor, and getParams sends
     * these values as strings together with a fixed accept list.
     */
    val status  = bundle.getBoolean("status", false)
    val limit  = bundle.getString("limit", "20")
    val cursor  = bundle.getString("cursor", "")

    /**
     * Each read builds a new parser through createParser instead of reusing one.
     */
    val resultType: BulletinParserResult
        get() = createParser()

    override fun createParser(): JsonModelParser<LaterReadItemListEntity> {
        return JsonModelParser(LaterReadItemListEntity::class.java)
    }

    override fun getPath(): String {
        return "apiv1/udata/article/readlater/list"
    }

    override fun getParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>(
            "status" to status.toString(),
            "limit" to limit,
            "cursor" to cursor,
            "accept" to "article,xgbreport"
        )
        return params
    }
}
