/*
 * Shows a tab strip of market indicators with one panel below it: either an empty-state view
 * carrying a message, or a FundRadarBottomView bound to the chosen entry. bind builds the tabs and
 * shows the last entry. The tab listener registered in init reads data on each selection, so tab
 * changes always follow the item bound most recently. Tab positions index msIndexItems directly,
 * so the tab at position n shows msIndexItems[n].
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.fund2.widget.FundTabLayout
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

class FundMarketIndicatorHolder(context: Context) :
    BaseRecycleViewHolder<FundWscnEvalEntity.MarketIndicatorEntity?>(context) {

    init {
        itemView?.findViewById<FundTabLayout>(R.id.bottom_tab)?.setTabSelectListener(object : FundTabLayout.TabSelectListener {
            override fun onTabSelected(position: Int) {
                data?.apply {
                    // A null msIndexItems ends the handler without touching any view.
                    val items = msIndexItems ?: return@apply
                    val bean = items[position]
                    // Empty entries show the empty-state view with the entry's msg and hide the
                    // radar view; other entries hide the empty state and bind the radar view.
                    if (bean.isShowEmpty()) {
                        itemView.findViewById<View>(R.id.load_empty)?.visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.load_empty)?.findViewById<TextView>(R.id.tv_empty)?.text = bean.msg
                        itemView.findViewById<com.qualeno.fund2.widget.FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.GONE
                    } else {
                        itemView.findViewById<View>(R.id.load_empty)?.visibility = View.GONE
                        itemView.findViewById<com.qualeno.fund2.widget.FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.VISIBLE
                        itemView.findViewById<com.qualeno.fund2.widget.FundRadarBottomView>(R.id.radar_bottom_view)?.bindData(bean)
                    }
                }
            }

            override fun onTabUnselected(position: Int) {
            }

        })
        // One-off styling of the empty-state view, done once per holder: 10dp above its text, no
        // padding, the page background colour and the indicator-specific image.
        itemView?.findViewById<TextView>(R.id.tv_empty)?.layoutParams?.apply {
            (this as? ViewGroup.MarginLayoutParams)?.topMargin = DensityUtils.dpToPx(10.0f)
        }
        itemView?.findViewById<View>(R.id.load_empty)?.setPadding(0, 0, 0, 0)
        itemView?.findViewById<View>(R.id.load_empty)?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        itemView?.findViewById<View>(R.id.load_empty)?.findViewById<ImageView>(R.id.img_empty)?.setImageResource(R.drawable.radar_indicator_emtpy_bg)
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_market_indicator
    }

    override fun bind(item: FundWscnEvalEntity.MarketIndicatorEntity?) {
        this.data = item
        // An item with no titles leaves the previous tabs and panel as they were.
        if (item != null && item.titles.size > 0) {
            // The last title is preselected, and the matching last msIndexItems entry is then
            // shown here the same way the tab listener would show it.
            itemView?.findViewById<FundTabLayout>(R.id.bottom_tab)?.setupWithTitles(item.titles, item.titles.size - 1)
            val bean = item.msIndexItems[item.titles.size - 1]
            if (bean.isShowEmpty()) {
                itemView.findViewById<View>(R.id.load_empty)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.load_empty)?.findViewById<TextView>(R.id.tv_empty)?.text = bean.msg
                itemView.findViewById<com.qualeno.fund2.widget.FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.GONE
            } else {
                itemView.findViewById<com.qualeno.fund2.widget.FundRadarBottomView>(R.id.radar_bottom_view)?.bindData(bean)
                itemView.findViewById<View>(R.id.load_empty)?.visibility = View.GONE
                itemView.findViewById<com.qualeno.fund2.widget.FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.VISIBLE
            }
        }
    }


}
