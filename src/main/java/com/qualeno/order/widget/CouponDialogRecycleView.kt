/*
 * Caps the list's measured height so a dialog shows a bounded number of coupons: with more than
 * three children the height becomes three times the first child's height plus 30dp, and with
 * exactly one child it becomes that child's height plus a 20dp margin above and below. getDeffer
 * suspends the caller and installs a listener that the next capping measure pass resumes with the
 * new height. With zero, two or three children the measured size is left as is and the listener is
 * not called.
 */
package com.qualeno.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.qualeno.helper.utils.screen.DensityUtils
import kotlin.coroutines.suspendCoroutine

class CouponDialogRecycleView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var sizeChange: SizeChangeListener? = null
    private var itemMarginTop = DensityUtils.dpToPx(20f)
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        when {
            childCount > 3 -> {
                val childAt = getChildAt(0)
                // For example, a 100px first child and 30dp converting to 60px give 360px.
                val i = childAt.measuredHeight * 3 + DensityUtils.dpToPx(30f)
                setMeasuredDimension(measuredWidth, i)
                sizeChange?.onSizeChanged(measuredWidth, measuredHeight)
                // Clearing after the call means the continuation is resumed at most once, since
                // resuming it twice would throw.
                sizeChange = null
            }
            childCount==1 -> {
                val childAt= getChildAt(0)
                val i = childAt.measuredHeight + itemMarginTop * 2
                setMeasuredDimension(measuredWidth, i)
                sizeChange?.onSizeChanged(measuredWidth, measuredHeight)
                sizeChange = null
            }
        }
    }

    // Suspends until the next measure pass reports the resulting height
    suspend fun getDeffer():Int= suspendCoroutine {
      sizeChange=ResumeSizeListener(it)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        when{
            childCount==1->{
                var childAt = getChildAt(0)
                // Places the single child at itemMarginTop across the full width, which matches
                // the height added in onMeasure.
                childAt.layout(0,itemMarginTop,r-l,childAt.measuredHeight+itemMarginTop)
            }
            else->  super.onLayout(changed, l, t, r, b)
        }

    }

    interface SizeChangeListener {
        fun onSizeChanged(width: Int, height: Int)
    }

}
