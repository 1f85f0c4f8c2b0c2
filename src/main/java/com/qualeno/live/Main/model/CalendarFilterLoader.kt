/*
 * Loads the country and importance filter options for the calendar filter by reading JSON asset
 * files and parsing them into lists of CalendarFilterItemEntity. A failed read gives an empty list
 * instead of an error.
 */
package com.qualeno.live.Main.model

import com.alibaba.fastjson.JSON
import com.qualeno.global.preferences.LanguageHelper
import com.qualeno.helper.utils.FileIoUtils as CacheUtils
import java.io.IOException

/**
 * 日历筛选数据加载器
 */
class CalendarFilterLoader {

    fun getCountries(): List<CalendarFilterItemEntity> {
        // Traditional Chinese users get a separate country file, while importance options always
        // come from one shared file.
        val fileName = if (LanguageHelper.isTraditionalChinese()) {
            "CalendarFilterCountry_tw.json"
        } else {
            "CalendarFilterCountry.json"
        }
        val json = readAsset(fileName)
        return if (json.isNotEmpty()) {
            JSON.parseArray(json, CalendarFilterItemEntity::class.java)
        } else {
            ArrayList()
        }
    }

    fun getImportances(): List<CalendarFilterItemEntity> {
        val json = readAsset("CalendarFilterImportance.json")
        return if (json.isNotEmpty()) {
            JSON.parseArray(json, CalendarFilterItemEntity::class.java)
        } else {
            ArrayList()
        }
    }

    /**
     * Only IOException is caught here; it becomes an empty string, which both getters turn into an
     * empty list.
     */
    private fun readAsset(fileName: String): String {
        return try {
            val inputStream = CacheUtils.openAsset(fileName)
            CacheUtils.readString(inputStream)
        } catch (e: IOException) {
            ""
        }
    }
}
