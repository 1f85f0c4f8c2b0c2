/*
 * Builds the body for updating or deleting favourite funds, taking the op and item codes from the
 * Bundle and turning each code into an object that carries an index_value.
 */
package com.qualeno.quotes.fund

import android.os.Bundle
import com.qualeno.rpc.BaseRequest
import org.json.JSONArray
import org.json.JSONObject

class FundSelectionUpdateRequest(args: Bundle?) : BaseRequest<String>(args) {

    /**
     * A Bundle without "op" falls back to "update"; a null Bundle leaves both op and items null.
     */
    val op: String? = args?.getString("op", updateOp)

    val items: ArrayList<String>? = args?.getStringArrayList("items")

    companion object {
        private val updateOp = "update"
        private val deleteOp = "delete"

        fun updateOperation() = updateOp

        fun deleteOperation() = deleteOp
    }

    override fun path() = "apiv1/udata/assets_selection/favorite_funds/update"

    override fun buildJsonParams() = JSONObject().apply {
        put("op", op)

        val itemArray = JSONArray()
        // With a start of 10,000 and codes A, B and C, the values are 10,000, 9,000 and 8,000, so
        // earlier codes get larger values.
        var pushTime = System.currentTimeMillis()
        items?.forEach {
            val obj = JSONObject()
            obj.put("code", it)
            obj.put("index_value", pushTime)
            //index_value 逐条递减，保证各条目互不相同
            pushTime -= 1000

            itemArray.put(obj)
        }
        // When items is null, an empty array is sent.
        put("items", itemArray)
    }
}
