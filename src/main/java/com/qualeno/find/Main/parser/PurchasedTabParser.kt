/*
 * Turns a JSON response into a list of PurchasedTabSubEntity. The "items" field is read as a
 * string and parsed again as an array. Each element's "resource" string is deserialized by
 * fastjson into the class that PurchasedEntityTypes returns for its resource_type.
 */
package com.qualeno.find.Main.parser

import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.qualeno.find.Main.purchase.PurchasedEntityTypes
import com.qualeno.find.Main.model.PurchasedTabSubEntity
import com.qualeno.rpc.JsonModelParser
import org.json.JSONArray
import org.json.JSONObject

class PurchasedTabParser: JsonModelParser<String>(String::class.java){
    override fun parse(data: String?): Any = parsePurchasedTabs(data)

    fun parsePurchasedTabs(content: String?): List<PurchasedTabSubEntity> {
        val list = ArrayList<PurchasedTabSubEntity>()
        try {
            // Any exception here ends parsing and returns the entries added so far. For example, a
            // body without "items" yields "", JSONArray("") throws, and the result is an empty
            // list.
            val jsonObject = JSONObject(content)
            val itemsStr = jsonObject.optString("items", "")
            val itemsArray = JSONArray(itemsStr)
            for (i in 0 until itemsArray.length()) {
                val item = itemsArray.optJSONObject(i)
                val purchasedTabSubEntity = PurchasedTabSubEntity()
                purchasedTabSubEntity.resource_type = item.optString("resource_type","")
                // With as?, resource becomes null instead of throwing when the parsed object is
                // not Parcelable.
                purchasedTabSubEntity.resource = JSON.parseObject(
                    item?.optString("resource", ""),
                    PurchasedEntityTypes.classForType(purchasedTabSubEntity.resource_type)
                ) as? Parcelable

                list.add( purchasedTabSubEntity)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return list
    }
}
