/*
 * Lets the text view take a touch only where it lands on a ClickableSpan. dispatchTouchEvent maps
 * the touch point to a character offset through the text layout. It hands the event to the normal
 * dispatch only when a span covers that offset, and reports every other touch as not handled.
 */
package com.qualeno.baseui.widget

import android.content.Context
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

/**
自定义可以点击的文字
 */
class ClickCustomTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.dispatchTouchEvent(event)
        } else {
            var x = event!!.getX().toInt()
            var y = event!!.getY().toInt()

            // Moves from view coordinates to layout coordinates by removing the padding and adding
            // the scroll, e.g. x=50 with 20 left padding and scrollX 0 gives 30.
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY

            var layout = layout
            var line = layout!!.getLineForVertical(y)
            var off = layout!!.getOffsetForHorizontal(line, x.toFloat())
            // Text that is not Spannable can hold no spans, so the touch is refused.
            var text = text as? Spannable? ?: return false
            var links: Array<ClickableSpan> = text!!.getSpans(off, off, ClickableSpan::class.java)
            if (links != null && links!!.isNotEmpty()) {
                return super.dispatchTouchEvent(event)
            } else {
                // A touch that is not consumed here is left for the parent to handle.
                return false
            }
        }
    }

}
