package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import com.qualeno.baseui.customView.VideoCustomRecycleView
import com.qualeno.fund2.R

/**
 * A fund ranking whose rows show more columns than fit: the columns (right_scroll of each row and
 * of the header) scroll sideways together, following the header's RankHorizontalScrollView.
 */
class FundRankRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    VideoCustomRecycleView(context, attrs, defStyle) {

    private var columnsOffset = 0

    /** Moves the columns of every row to x, the header's horizontal scroll. */
    fun scrollColumns(x: Int) {
        columnsOffset = x
        for (i in 0 until childCount) {
            alignColumns(getChildAt(i))
        }
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        alignColumns(child)
    }

    private fun alignColumns(row: View) {
        row.findViewById<View>(R.id.right_scroll)?.scrollTo(columnsOffset, 0)
    }

    /** The header's scrolling columns, which lead the rows' columns. */
    class RankHorizontalScrollView(private var recycleView: FundRankRecycleView, context: Context) :
        HorizontalScrollView(context) {

        init {
            isHorizontalScrollBarEnabled = false
        }

        fun setRecycleView(recycleView: FundRankRecycleView) {
            this.recycleView = recycleView
            recycleView.scrollColumns(scrollX)
        }

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            recycleView.scrollColumns(l)
        }
    }
}
