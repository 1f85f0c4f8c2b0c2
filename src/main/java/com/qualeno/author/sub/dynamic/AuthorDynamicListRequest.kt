/*
 * Builds the request for one user's dynamic list. The user id goes into the URL path, while limit
 * and cursor are sent as request parameters. All three are read from the bundle once, at
 * construction. The response is parsed into an AuthorDynamicListEntity.
 */
package com.qualeno.author.sub.dynamic

import android.os.Bundle

import com.qualeno.author.sub.model.AuthorDynamicListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

import java.util.HashMap

class AuthorDynamicListRequest(responseListener: RequestCallback<AuthorDynamicListEntity?>, bundle: Bundle) :
    ParamRequest<AuthorDynamicListEntity?>(responseListener, bundle) {

    private val userId: String = bundle.getString("userId", "")
    private val limit = bundle.getInt("limit", 20)
    private val cursor: String = bundle.getString("cursor", "")

    override fun getRequestUrl() = "apiv1/user/dynamic/$userId"

    override fun getRequestParams(): MutableMap<String, String>? {
        val map = HashMap<String, String>()
        map["limit"] = limit.toString()
        // cursor is always sent, even when the bundle had none and it is empty.
        map["cursor"] = cursor
        return map
    }

    override fun getParser() = JsonModelParser<AuthorDynamicListEntity>(AuthorDynamicListEntity::class.java)
}
