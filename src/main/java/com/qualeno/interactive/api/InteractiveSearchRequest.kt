/*
 * Sends a search for interactive items, taking its query parameters from a Bundle and parsing the
 * response into an InteractiveListEntity.
 */
package com.qualeno.interactive.api

import android.os.Bundle
import com.qualeno.interactive.model.InteractiveListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class InteractiveSearchRequest : ParamRequest<InteractiveListEntity> {

    constructor(listener: RequestCallback<InteractiveListEntity>, bundle: Bundle) : super(listener, bundle)

    /**
     * This form has no callback and takes only the bundle.
     */
    constructor(bundle: Bundle) : super(bundle)

    override fun getPath(): String? {
        return "apiv1/content/interactives/search"
    }

    override fun createParser(): JsonModelParser<InteractiveListEntity> {
        return JsonModelParser(InteractiveListEntity::class.java)
    }

    /**
     * This copies every bundle entry whose value is a String. Bundle.getString returns null for
     * missing or non-String values, and continue skips those entries. A null bundle yields an
     * empty map rather than null.
     */
    override fun getParams(): MutableMap<String, String>? {
        val params = mutableMapOf<String, String>()
        bundle?.let {
            for (key in it.keySet()) {
                params[key] = it.getString(key) ?: continue
            }
        }
        return params
    }

}
