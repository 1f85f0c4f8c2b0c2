/*
 * Reports whether this app's process currently has foreground importance by scanning the processes
 * ActivityManager lists as running, and the object exposes the same check as a static method for
 * Java callers.
 */
package com.qualeno.helper.utils

import android.app.ActivityManager
import android.content.Context

/**
 * 判断App是否处于前台状态
 */
fun isAppInForeground(): Boolean {
    val app = UtilsContextManager.getInstance().application
    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val myPkgName = app.packageName

    // 获取正在运行的进程
    val runningAppProcesses = am.runningAppProcesses

    // A null process list, or no entry whose name equals the package name with foreground
    // importance, falls through to false.
    runningAppProcesses?.let { processes ->
        processes.forEach { process: ActivityManager.RunningAppProcessInfo ->
            if (process.processName == myPkgName &&
                process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
    }

    return false
}

object AppForegroundUtils {
    @JvmStatic fun isAppInForeground() = com.qualeno.helper.utils.isAppInForeground()
}
