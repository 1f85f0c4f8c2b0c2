/*
 * Sends the favorite-fund list to the update endpoint as a JSON body. The body holds the op value
 * taken from SortStockRequest and an items array of code and index_value pairs.
 */
package com.qualeno.fund2.request

import android.os.Bundle
import com.qualeno.fund2.model.FundRankItemEntity
import com.qualeno.rpc.BaseRequest
import org.json.JSONArray
import org.json.JSONObject

class FavoriteUpdateRequest(bundle: Bundle?):BaseRequest<String>(bundle) {

    /**
     * A null bundle or a missing items key leaves this null, and the body then carries an empty
     * items array.
     */
    val items = bundle?.getParcelableArrayList<FundRankItemEntity>("items")

    override fun getJsonBody(): JSONObject {
        val params = JSONObject()
        params.put("op", SortStockRequest.op)
        val array = JSONArray()
        items?.forEach {
            val jsonObj = JSONObject()
            // org.json drops a key whose put value is null, so a null code is left out of that
            // entry.
            jsonObj.put("code", it.code)
            jsonObj.put("index_value", it.index_value)
            array.put(jsonObj)
        }
        params.put("items", array)
        return params
    }

    override fun getPath(): String {
        return "apiv1/udata/assets_selection/favorite_funds/update"
    }
}
