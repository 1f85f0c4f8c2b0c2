/*
 * A LinearLayout that takes every touch gesture for itself, so its children act only as a display.
 */
package com.qualeno.interactive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class PosterShareLinearLayout : LinearLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    // Swallows all touches so the children never receive them
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
