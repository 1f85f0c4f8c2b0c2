/*
 * Shows a FundStickyItem as a header row by reusing the custom child item layout. The constructor
 * styles the row once. bind builds a FundCustomItemEntity from the sticky title and right text,
 * then writes its left, center and right values into the three cells, using empty text for nulls.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundStickyItem
import com.qualeno.fund2.model.FundCustomItemEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

class TestFundDetailHeaderHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    override fun getLayoutId(): Int = R.layout.fund_recycler_custom_child_item

    /**
     * Styling runs once per holder: the left text is bolded, the content view gets a top margin
     * from DensityUtils.toPx(10f), and both divider lines are hidden.
     */
    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
        itemView?.findViewById<IconView>(R.id.item_left)?.movementMethod = ExpandMovementMethod()
        itemView?.findViewById<IconView>(R.id.item_left)?.paint?.isFakeBoldText  = true
        // The margin is set only when the content view's params are MarginLayoutParams; they are
        // assigned back so the view lays out again with the new margin.
        val params = itemContentView?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = DensityUtils.toPx(10f)
            itemContentView?.layoutParams = params
        }
        itemContentView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        itemView?.findViewById<View>(R.id.top_line)?.visibility = View.GONE
        itemView?.findViewById<View>(R.id.bottom_line)?.visibility = View.GONE
    }

    override fun bind(item: Any?) {
        (item as? FundStickyItem)?.let {
            val entity = FundCustomItemEntity(it.stickyTitle, "", it.stickyRight,null)
            itemView?.findViewById<IconView>(R.id.item_left)?.text = entity.leftValue ?: ""

            itemView?.findViewById<IconView>(R.id.item_center)?.text = entity.centerValue ?: ""

            itemView?.findViewById<IconView>(R.id.item_right)?.text = entity.rightValue ?: ""

            itemView?.setOnClickListener(entity.onClickListener)
        }
    }

}
