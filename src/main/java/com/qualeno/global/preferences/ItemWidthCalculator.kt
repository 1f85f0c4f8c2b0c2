package com.qualeno.global.preferences

import androidx.recyclerview.widget.RecyclerView
import com.qualeno.helper.utils.screen.DensityUtils

object ItemWidthCalculator {
    /**
     * Fixes the list width to the screen minus the padding on both sides and returns a per-item
     * width. Columns are capped at 5 and the width never drops below munWidth dp. A spanCount of 0
     * (no items) counts as one column.
     */
    fun adjustItemWidth(recyclerView: RecyclerView, spanCount: Int, munWidth: Float, paddingHoriDp: Float): Int {
        val px = DensityUtils.getScreenWidth() - DensityUtils.dip2px(paddingHoriDp * 2)
        val layoutParams = recyclerView.layoutParams
        layoutParams.width = px
        recyclerView.layoutParams = layoutParams
        return Math.max(px / Math.min(5, Math.max(1, spanCount)), DensityUtils.dip2px(munWidth))
    }
}
