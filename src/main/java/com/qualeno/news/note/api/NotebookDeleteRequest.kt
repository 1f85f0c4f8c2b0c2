/*
 * Deletes one notebook by sending its id as a one-element numeric ids array in a JSON body, and
 * parses the reply into a NotebookEntity.
 */
package com.qualeno.news.note.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.RequestCallback
import org.json.JSONArray
import org.json.JSONObject

class NotebookDeleteRequest : BaseRequest<NotebookEntity> {

    var notebookId: String

    constructor(responseListener: RequestCallback<NotebookEntity>, id: String) : super(responseListener) {
        notebookId = id
    }


    override fun getRequestBody(): JSONObject {
        val json = JSONObject()
        try {
            val idsArray = JSONArray()
            // toLong throws on a non-numeric id; the catch prints the exception, and the body is
            // then returned without an ids key.
            idsArray.put(notebookId.toLong())

            json.put("ids", idsArray)

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return json
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(NotebookEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/notebook/delete"
    }


}
