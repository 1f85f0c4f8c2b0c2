/*
 * Reuses the child-item layout as a section header. Init restyles it once: header background, bold
 * left text, a 10dp top margin on the content view over the default background, and hidden
 * dividers. Bind fills the three columns and the click listener from a FundCustomItemEntity,
 * without the center hiding or arrow splitting that normal rows apply.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundCustomItemEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

class FundDetailHeaderHolder(context: Context?) : BaseRecycleViewHolder<FundCustomItemEntity>(context) {

    init {
        itemView.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_fund_header_bg_color))
        itemView.findViewById<IconView>(R.id.item_left)?.paint?.setFakeBoldText(true)
        itemContentView?.layoutParams?.let { layoutParams ->
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = DensityUtils.dp2px(10F)
                // Setting the params again requests a layout, which is what makes the changed
                // margin take effect.
                itemContentView?.layoutParams = layoutParams
            }
        }
        itemContentView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        itemView.findViewById<View>(R.id.top_line)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.bottom_line)?.visibility = View.GONE

    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_custom_child_item

    override fun bind(entity: FundCustomItemEntity?) {
        entity?.let {
            itemView.findViewById<IconView>(R.id.item_left)?.text = entity.leftValue  ?: ""
            itemView.findViewById<IconView>(R.id.item_center)?.text = entity.centerValue ?: ""
            itemView.findViewById<IconView>(R.id.item_right)?.text = entity.rightValue ?: ""
            itemView.setOnClickListener(entity.onClickListener)
        }
    }

}
