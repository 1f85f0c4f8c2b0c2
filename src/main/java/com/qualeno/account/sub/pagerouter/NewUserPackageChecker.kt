/*
 * Decides whether to open the new-user package promotion page. With needCheckTime, the weekly gate
 * in UserPackageTimeStore must be due first. After that, logged-out users always get the page,
 * while logged-in users get it only when the cached entity is available. Without needCheckTime,
 * only the availability check applies. openPromotionUri records the current time before opening
 * anything, so the next timed check waits another week even when no URI is cached.
 */
package com.qualeno.account.sub.pagerouter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter

object NewUserPackageChecker {
    @JvmStatic
    @JvmOverloads
    fun checkUserPackage(context: Context, needCheckTime: Boolean = true) {
        Log.e("userPackage", "needCheckTime + " + needCheckTime + "; " + context.javaClass.name)
        AppInitHelper.init()
        if (needCheckTime) {
            //检查时间间隔,间隔一周才加载一次
            if (!UserPackageTimeStore.isCheckDue()) {
                return
            }
            val manager = AccountManager.sharedInstance()
            if (!manager.isLogin()) {
                openPromotionUri(context)
            } else {
                val entity = NewUserPackageManager.getAvailable()
                if (entity != null && entity.is_available) {
                    openPromotionUri(context)
                }
            }
        } else {
            val entity = NewUserPackageManager.getAvailable()
            if (entity != null && entity.is_available) {
                openPromotionUri(context)
            }
        }
    }

    private fun openPromotionUri(context: Context) {
        UserPackageTimeStore.saveCheckTime(System.currentTimeMillis())
        val entity = NewUserPackageManager.getPromote()
        val url = entity?.uri
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(url!!, context)
        }
    }
}
