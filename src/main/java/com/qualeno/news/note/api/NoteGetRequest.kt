/*
 * Fetches a single note: the query parameters are exactly the entries of the Bundle passed in, and
 * the reply is parsed into a NoteEntity for the callback.
 */
package com.qualeno.news.note.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.news.note.model.NoteEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class NoteGetRequest : ParamRequest<NoteEntity> {

    constructor(responseListener: RequestCallback<NoteEntity>, bundle: Bundle) : super(responseListener, bundle) {

    }

    override fun getRequestParams(): MutableMap<String, String> {
        return getMapFromBundle()

    }

    override fun getUrl(): String {
        // NoteRequests.getNote supplies article_id as the only parameter for this path.
        return "apiv1/note/get"
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(NoteEntity::class.java)

    }
}
