/*
 * Keeps the last promotion time in preferences and reports when a week has passed. The window is
 * 1000*60*60*24*7 = 604,800,000 ms. With no saved time, the default 0 makes the check due at once.
 */
package com.qualeno.account.sub.pagerouter

import android.util.Log
import com.qualeno.helper.utils.PreferenceUtils

object UserPackageTimeStore {
    @JvmStatic
    fun isCheckDue(): Boolean {
        val saveTime = PreferenceUtils.getLong("newUserPackage", 0L)
        val curentTime = System.currentTimeMillis()
        Log.i("userPackage", "curentTime = $curentTime, saveTime = $saveTime, gap = ${curentTime - saveTime >= (1000 * 60 * 60 * 24 * 7)} ")
        return curentTime - saveTime >= (1000 * 60 * 60 * 24 * 7)
    }

    @JvmStatic
    fun saveCheckTime(time: Long) {
        PreferenceUtils.putLong("newUserPackage", time)
    }
}
