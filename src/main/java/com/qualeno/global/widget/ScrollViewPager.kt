/*
 * A ViewPager whose swipe paging can be switched off. While it is disabled, both touch methods
 * return false, so the pager neither intercepts nor handles touches.
 */
package com.qualeno.global.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ScrollViewPager : ViewPager {

    private var disablePageChange = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Passing true disables swipe paging, and false restores it.
     */
    fun disablePageChange(enable: Boolean) {
        disablePageChange = enable
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (disablePageChange) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (disablePageChange) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
