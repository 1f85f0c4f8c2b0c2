/*
 * Resumes the suspended coroutine with true once the dialog is dismissed, which ends the wait in
 * showCopiedDialog.
 */
package com.qualeno.premium.sub.coupon

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DismissContinuationListener(private val continuation: Continuation<Any?>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        continuation.resume(true)
    }
}
