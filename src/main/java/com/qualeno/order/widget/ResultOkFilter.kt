/*
 * Rx predicate that passes only activity results whose code is RESULT_OK, letting the picker flow
 * ignore cancelled results.
 */
package com.qualeno.order.widget

import android.app.Activity

import io.github.anotherjack.avoidonresult.ActivityResultInfo

import io.reactivex.functions.Predicate

internal object ResultOkFilter : Predicate<ActivityResultInfo> {
    override fun test(it: ActivityResultInfo): Boolean {
        return isResultOk(it)
    }

    private fun isResultOk(it: ActivityResultInfo): Boolean {
        return it.resultCode == Activity.RESULT_OK
    }
}
