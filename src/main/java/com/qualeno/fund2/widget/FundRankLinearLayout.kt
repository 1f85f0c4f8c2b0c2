/*
 * Keeps its own pressed state in step with touches that pass through it. DOWN and MOVE mark it
 * pressed, while any other action clears pressed at once and again 200ms later.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class FundRankLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Children handle the event first, and their result is returned unchanged.
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
            }
            MotionEvent.ACTION_MOVE -> {
                isPressed = true
            }
            else -> {
                isPressed = false
                postDelayed({
                    isPressed = false
                }, 200)
            }
        }
        return dispatchTouchEvent
    }
}
