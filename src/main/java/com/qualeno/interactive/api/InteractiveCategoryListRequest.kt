/*
 * Requests the interactive category list and parses the JSON response into an
 * InteractiveCategoryListEntity for the callback.
 */
package com.qualeno.interactive.api

import com.qualeno.interactive.model.InteractiveCategoryListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class InteractiveCategoryListRequest(listener: RequestCallback<InteractiveCategoryListEntity>)
    : ParamRequest<InteractiveCategoryListEntity>(listener) {

    override fun getPath(): String? {
        return "apiv1/content/interactives/category/list"
    }

    /**
     * The parser maps the response body onto InteractiveCategoryListEntity through reflection on
     * the class.
     */
    override fun createParser(): JsonModelParser<InteractiveCategoryListEntity> {
        return JsonModelParser(InteractiveCategoryListEntity::class.java)
    }

}
