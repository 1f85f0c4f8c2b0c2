/*
 * Passes an activity result through the coupon click's login chain only when its result code is
 * RESULT_OK; any other emitted type fails the cast.
 */
package com.qualeno.premium.main.widget

import android.app.Activity
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Predicate

object CouponLoginFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return isLoginSucceeded(t as ActivityResultInfo)
    }

    private fun isLoginSucceeded(result: ActivityResultInfo): Boolean {
        return result.resultCode == Activity.RESULT_OK
    }
}
