/*
 * Turns a JSON object whose keys name filters into a list of SearchFilterListEntity, one for each
 * key, each holding the items that SearchFilterEntity.parserData builds from that key's array.
 */
package com.qualeno.it.request

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.it.model.SearchFilterEntity
import com.qualeno.it.model.SearchFilterListEntity
import org.json.JSONObject

class SearchFilterParser : BulletinParserResult {

    override fun parse(content: String): Any {
        val list = ArrayList<SearchFilterListEntity>()

        try {
            val jo = JSONObject(content)
            val kit = jo.keys()
            while (kit.hasNext()) {
                val s = kit.next()
                val listE = SearchFilterListEntity().apply {
                    filterKey = s
                    // optJSONArray returns null when the value is missing or is not an array, and
                    // that null is passed on to parserData.
                    val data = jo.optJSONArray(s)
                    items = SearchFilterEntity.parserData(data)
                }
                list.add(listE)
            }

        } catch (e: Exception) {
            // Any failure is printed and the entries parsed so far are returned, so invalid JSON
            // gives an empty list.
            e.printStackTrace()
        }

        return list
    }
}
