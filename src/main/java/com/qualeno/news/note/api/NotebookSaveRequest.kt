/*
 * Creates or renames a notebook. The caller sets createPath to choose the endpoint, the Bundle's
 * fields become the JSON body, and the reply is parsed into a NotebookEntity.
 */
package com.qualeno.news.note.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class NotebookSaveRequest : BaseRequest<NotebookEntity> {

    constructor(responseListener: RequestCallback<NotebookEntity>, bundle: Bundle?) : super(responseListener, bundle) {

    }


    /**
     * getUrl reads this value, so it needs to be set before the request starts; if it is left
     * alone, the create endpoint is used.
     */
    var createPath: String = CREATE_URL

    override fun getUrl(): String {
        return "apiv1/${createPath}"
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(NotebookEntity::class.java)
    }

    override fun getRequestBody(): JSONObject {
        return jsonFromBundle
    }

    companion object {
        /**
         * %s takes the notebook id.
         */
        const val RENAME_URL_FORMAT = "notebook/%s/rename"
        const val CREATE_URL = "notebook/create"
    }
}
