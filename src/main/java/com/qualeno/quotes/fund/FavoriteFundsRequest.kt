/*
 * Requests the favourite fund list from the favorite_funds path and parses the reply into a list
 * of fund codes.
 */
package com.qualeno.quotes.fund

import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import org.json.JSONArray
import org.json.JSONObject

class FavoriteFundsRequest : ParamRequest<ArrayList<String>>() {

    class FavoriteFundsParser : JsonModelParser<ArrayList<String>>(null) {
        override fun parse(content: String): ArrayList<String>? = parseCodes(content)


        fun parseCodes(content: String): ArrayList<String> {
            val list = ArrayList<String>()
            val json = JSONObject(content)
            // The "list" field is read as a string and reparsed as an array; when it is missing,
            // the empty string makes JSONArray throw a JSONException.
            val jsonArray = JSONArray(json.optString("list", ""))
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i)
                // An entry without "code" adds an empty string, so the result keeps one item per
                // array element.
                list.add(obj.optString("code", ""))
            }

            return list
        }
    }

    override fun parser() = newParser()

    fun newParser() = FavoriteFundsParser()

    override fun path() = "apiv1/udata/assets_selection/favorite_funds"
}
