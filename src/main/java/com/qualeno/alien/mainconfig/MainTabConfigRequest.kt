/*
 * Fetches the main tab configuration without the cache and turns the response into a map. Each
 * entry maps a tab's "key" field to a MainTabEntity parsed with fastjson.
 */
package com.qualeno.alien.mainconfig

import android.util.Log
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.alien.R
import com.qualeno.alien.model.MainTabEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.rpc.ParamRequest
import org.json.JSONArray
import org.json.JSONObject

class MainTabConfigRequest: ParamRequest<HashMap<String, MainTabEntity>>(){

    init {
        setUseCache(false)
    }

    override fun getUrl(): String {
        return "apiv1/kvconfig/items/" + ResourceUtils.getString(R.string.main_tab_config)
    }

    override fun getParser(): BulletinParserResult {
        return createParser()
    }

    override fun createParser(): MainTabParser {
        return MainTabParser()
    }

    class MainTabParser : BulletinParserResult {

        override fun parse(s: String): HashMap<String, MainTabEntity>? {
            return parseMainTabs(s)
        }

        /**
         * A null body gives an empty map. The body must hold an "items" field containing a JSON
         * array. If that field is missing, the empty default fails in JSONArray with a
         * JSONException. Tabs without a key are stored under the empty string, and a repeated key
         * keeps the last tab, so items [{"key":"a"},{"key":"a"}] yields one entry.
         */
        fun parseMainTabs(s: String?): HashMap<String, MainTabEntity> {
            val tabMap = HashMap<String, MainTabEntity>()

            Log.i("main", s)

            s?.let {
                val json = JSONObject(s).optString("items", "")
                val tabs = JSONArray(json)

                (0..(tabs.length() - 1)).forEach {
                    val tab = tabs.optJSONObject(it)
                    Log.i("tab", tab.toString())
                    tabMap.put(tab.optString("key", ""), JSON.parseObject(tab.toString(), MainTabEntity::class.java))
                }
            }

            return tabMap
        }
    }
}
