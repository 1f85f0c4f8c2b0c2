/*
 * Shows a section header for the radar views and stores a Bundle of title and tip text in the
 * content view's tag, chosen by the type of the bound item. Styling is fixed in init: a grey row
 * background, a 10dp top margin and a separate background on the content view.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundStickyItem
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.fund2.widget.RadarHeaderView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils

class FundRadarStickyHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {
    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
        (itemContentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = DensityUtils.dp2px(10f)
            // Reassigning layoutParams is what makes the view apply the changed margin.
            itemContentView?.layoutParams = it
        }
        itemContentView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_radar_sticky

    override fun bind(data: Any?) {
        (data as? FundStickyItem)?.let {
            itemContentView?.let { c ->
                c.tag = (if (data is FundWscnEvalEntity) Bundle().apply {
                    putString("title", ResourceUtils.getString(R.string.fund_ability_indicator))
                    putString("content", ResourceUtils.getString(R.string.fund_ability_tips_content))
                } else Bundle().apply {
                    putString("title", ResourceUtils.getString(R.string.fund_market_indicator))
                    putString("content", ResourceUtils.getString(R.string.fund_market_indicator_tips_content))
                })
            }
            (itemContentView as? RadarHeaderView)?.setTvText(it.stickyTitle)
        }

    }
}
