/*
 * Shows the coupon dialog only to a logged-in account, and only once a full day has passed since
 * the show time stored in preferences; an unset time reads as 0 and passes.
 */
package com.qualeno.order.coupon

import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.PreferenceUtils

object CouponDialogHelper {
    //用来缓存弹窗显示时间 单位毫秒
    private const val keySharePreferenceCoupon = "coupon_dialog_show_time"
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
     */
    private const val couponTime = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun shouldShowCouponDialog(): Boolean {
        return if (AccountManager.sharedInstance().isLoggedIn() && System.currentTimeMillis() - PreferenceUtils.getLong(keySharePreferenceCoupon, 0L) >= couponTime) {
            true
        } else false
    }

}
