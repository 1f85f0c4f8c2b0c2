/*
 * Extends CustomRecycleView with one visibility hook: a caller registers a VisibleHideCallback,
 * and each onVisibleHide call passes its flag on to that callback, or is dropped while none is
 * set.
 */
package com.qualeno.baseui.customView

import android.content.Context
import android.util.AttributeSet

/**
 * Desc:
 * 和自定义customRecycleview一样,添加了对视频状态的监听
 */
open class VideoCustomRecycleView : CustomRecycleView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    interface VisibleHideCallback {
        fun onVisibleHide2(isVisible: Boolean)
    }

    private var visibleHideCallback: VisibleHideCallback? = null

    /**
     * Passing null clears the callback, so later onVisibleHide calls reach no one.
     */
    fun setVisibleHidleCallback(callback: VisibleHideCallback?) {
        this.visibleHideCallback = callback
    }

    fun onVisibleHide(isVisible: Boolean) {
        this.visibleHideCallback?.onVisibleHide2(isVisible)
    }

}
