package com.qualeno.fund2.request

import android.os.Bundle
import com.qualeno.rpc.BaseRequest
import org.json.JSONArray
import org.json.JSONObject

class SortStockRequest(bundle: Bundle?) : BaseRequest<String>(bundle) {

    companion object FavoriteOps {
        private var updateOp = "update"
        private var deleteOp = "delete"

        fun getUpdateOp(): String {
            return updateOp
        }

        fun getDeleteOp(): String {
            return deleteOp
        }

        // The names the edit screen and the favourites' update read these by.
        val op get() = updateOp
        fun deleteOp() = deleteOp
    }

    /** The title bar's names of the two operations: add keeps a fund, remove drops it. */
    object Op {
        fun add() = getUpdateOp()
        fun remove() = getDeleteOp()
    }

    /**
     * A missing "op" falls back to updateOp. A null bundle leaves both op and items null.
     */
    val op: String? = bundle?.getString("op", updateOp)
    val items: ArrayList<String>? = bundle?.getStringArrayList("items")

    override fun buildBody(): JSONObject {
        val params = JSONObject()
        params.put("op", this.op)
        val items = JSONArray()

        // Three items sent at time T get index values T, T-1000 and T-2000.
        var index = System.currentTimeMillis()

        // Each following item gets a smaller index value, so the list order is kept.
        this.items?.forEach {
            val item = JSONObject()
            item.put("code", it)
            item.put("index_value", index)
            index -= 1000
            items.put(item)
        }

        // Null items are sent as an empty array.
        params.put("items", items)
        return params
    }

    override fun getUrl(): String {
        return "apiv1/udata/assets_selection/favorite_funds/update"
    }
}
