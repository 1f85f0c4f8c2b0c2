/*
 * Requests an author's profile from a path built from the bundle's "userId". It sends a fixed
 * "app_type" parameter and parses the JSON response into AuthorEntity.
 */
package com.qualeno.author.main.request

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.author.main.model.AuthorEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class UserInfoRequest(responseListener: RequestCallback<AuthorEntity>, bundle: Bundle) : ParamRequest<AuthorEntity>(responseListener, bundle) {
    private val userId: String

    init {
        // A missing "userId" becomes an empty string, giving the path "apiv1/user/ucenter/"; the
        // value "42" gives "apiv1/user/ucenter/42". The timeout is fixed at construction.
        userId = bundle.getString("userId", "")
        setTimeout(1000)
    }

    override fun getResponseParser(): BulletinParserResult {
        return createParser()
    }

    override fun getUrl(): String {
        return "apiv1/user/ucenter/" + userId
    }

    override fun getParams(): Map<String, String>? {
        // A new map holding only the one parameter is built on each call.
        val map = HashMap<String, String>()
        map.put("app_type", "wscn")
        return map
    }

    override fun createParser(): JsonModelParser<AuthorEntity> {
        return JsonModelParser(AuthorEntity::class.java)
    }
}
