/*
 * Asks the server which of the given fund codes are favorites, and returns a map from each key in
 * the response object to its flag.
 */
package com.qualeno.fund2.request

import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import org.json.JSONObject

class FavoriteCheckRequest(val codes: String?) : ParamRequest<Map<String,Boolean>>(){

    override fun getPath(): String {
        // codes goes into the query as given; a null value becomes the text null.
        return "apiv1/udata/assets_selection/favorite_funds/check?codes=$codes"
    }
    override fun createParser(): JsonModelParser<Map<String, Boolean>> {
        return FavoriteCheckParser()
    }

    class FavoriteCheckParser : JsonModelParser<Map<String, Boolean>>(Any::class.java as Class<Map<String, Boolean>>) {
        override fun parseResponse(jsonString: String):Map<String, Boolean> {
            return parse(jsonString)
        }

        override fun parse(jsonString: String) :Map<String, Boolean>{
            val map = mutableMapOf<String,Boolean>()
            val result = JSONObject(jsonString)
            val iter = result.keys()
            // Each top-level key maps to optBoolean with a default of false, so {"a":true,"b":1}
            // gives a=true and b=false. Malformed JSON makes the JSONObject constructor throw.
            iter?.forEach { key ->
                map.put(key as String,result.optBoolean(key,false))
            }
            return map
        }
    }
}
