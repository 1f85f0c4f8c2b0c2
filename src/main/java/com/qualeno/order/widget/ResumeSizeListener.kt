/*
 * Bridges the size callback to a coroutine, resuming the suspended getDeffer call with the
 * measured height.
 */
package com.qualeno.order.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeSizeListener(private val continuation: Continuation<Int>) :
    CouponDialogRecycleView.SizeChangeListener{
    override fun onSizeChanged(width: Int, height: Int) {
        continuation.resume(height);
    }
}
