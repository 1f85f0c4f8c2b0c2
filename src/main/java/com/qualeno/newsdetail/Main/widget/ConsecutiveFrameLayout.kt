/*
 * A FrameLayout that lets a ConsecutiveScroller work with one view found by tag, itself or a
 * descendant. That view is reported both as the current scroller view and as the only scrolled
 * view. When no such view exists, both getters return null.
 */
package com.qualeno.newsdetail.Main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.donkingliang.consecutivescroller.IConsecutiveScroller

class ConsecutiveFrameLayout : FrameLayout, IConsecutiveScroller {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private var view: View? = null

    override fun getCurrentScrollerView(): View? {
        // The lookup result is cached after the first hit; while nothing carries the tag, every
        // call searches again.
        if (view == null) {
            view = findViewWithTag("ConsecutiveScrollerLayout")
        }
        return view
    }

    override fun getScrolledViews(): MutableList<View>? {
        val currentScrollerView = currentScrollerView ?: return null
        return arrayListOf(currentScrollerView)
    }
}
