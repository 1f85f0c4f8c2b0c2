/*
 * Dialog dismiss listener that resumes its stored continuation with true, ending a coroutine
 * suspended until dismissal.
 */
package com.qualeno.order.dialog

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DismissResumeListener(private val continuation: Continuation<Boolean>): DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        continuation.resume(true)
    }
}
