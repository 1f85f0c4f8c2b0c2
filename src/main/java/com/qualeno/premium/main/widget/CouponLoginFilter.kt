package com.qualeno.premium.main.widget

import android.app.Activity
import io.github.anotherjack.avoidonresult.a_2
import io.reactivex.functions.Predicate

/**
 * Lets the coupon flow continue only when the login screen returned RESULT_OK; any other result
 * drops the event.
 */
object CouponLoginFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return isLoginSucceeded(t as a_2)
    }

    private fun isLoginSucceeded(result: a_2): Boolean {
        return result.a() == Activity.RESULT_OK
    }
}
