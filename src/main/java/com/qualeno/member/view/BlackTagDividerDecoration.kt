package com.qualeno.member.view

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.member.R

class BlackTagDividerDecoration : RecyclerView.ItemDecoration() {
    /**
     * Calls super first, then draws the dividers underneath the items.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawBlackTagDividers(c, parent)
    }

    // Draws a vertical divider after every child tagged "black", centered in the gap to its next sibling.
    private fun drawBlackTagDividers(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        if (childCount > 1) {
            // Stops at the second-to-last child because each divider needs a right-hand neighbor.
            for (i in 0..childCount - 2) {
                val lefChild = parent.getChildAt(i)
                if (lefChild.tag == "black") {
                    drawDivider(lefChild, parent.getChildAt(i + 1), parent, canvas)
                }
            }
        }
    }

    private fun drawDivider(lefChild: View, rightChild: View, view: RecyclerView, canvas: Canvas) {
        // Skips neighbors that touch or overlap, such as the next child wrapping onto a new row.
        if (rightChild.left <= lefChild.right) return
        val dividerWidth = 4
        val dividerTopMargin = DensityUtils.dp(20f)
        val dividerBottomMargin = DensityUtils.dp(10f)
        // Centers the divider in the gap; for example, left.right=100 and right.left=120 give
        // (20-4)/2+100=108, so it spans 108 to 112.
        val left = (rightChild.left - lefChild.right - dividerWidth) / 2 + lefChild.right
        val right = left + dividerWidth
        val top = lefChild.top + dividerTopMargin
        if (lefChild.height > 0) {
            // The divider is inset 20dp from the top and 10dp from the bottom of the left child.
            val bottom = top + (lefChild.height - dividerTopMargin - dividerBottomMargin)
            val colorDrawable = ColorDrawable()
            colorDrawable.color = ContextCompat.getColor(view.context, R.color.day_mode_color_e6e6e6)
            colorDrawable.setBounds(left, top, right, bottom)
            colorDrawable.draw(canvas)
        } else {
            // A child that has not been measured yet gets the list redrawn once after layout, in a
            // draw pass of its own; the listener removes itself so it runs only once.
            lefChild.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Before API 16 only the deprecated removeGlobalOnLayoutListener exists.
                    if (Build.VERSION.SDK_INT >= 16) lefChild.viewTreeObserver.removeOnGlobalLayoutListener(this) else lefChild.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    view.invalidate()
                }
            })
        }
    }
}
