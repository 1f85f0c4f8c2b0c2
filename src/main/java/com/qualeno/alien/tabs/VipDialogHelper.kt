/*
 * Provides a seven-day due check against a stored preference time, and styles the tab bar only
 * when status bar handling is disabled.
 */
package com.qualeno.alien.tabs

import android.os.Parcelable
import android.widget.TabHost
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.StatusBarUtils

object VipDialogHelper {

    fun isVipDialogDue(): Boolean {
        // A missing preference reads as 0, so the dialog counts as due.
        val time = PreferenceUtils.getLong("vipReceiveDialogTime", 0L)
        val currentTime = System.currentTimeMillis()
        // Due once at least seven days have passed since the stored time
        return currentTime - time >= 604800000
    }

    fun showTabs(tabhost: TabHost, list: List<Parcelable>) {
        if (!StatusBarUtils.isEnabled()) {
            TabBarStyler.applyTabStyles(tabhost, list)
        }

    }
}
