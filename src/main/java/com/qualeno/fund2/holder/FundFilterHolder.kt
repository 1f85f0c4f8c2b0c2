/*
 * Renders one filter entry. Title key entries show as plain day_mode_text_color_999999 text with
 * no background, centred only vertically. Other entries switch between the selected and unselected
 * drawables and text colours, centred both ways.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.Gravity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundFilterItemEntity
import com.qualeno.helper.utils.ResourceUtils
import me.grantland.widget.AutofitTextView

class FundFilterHolder(context: Context?) : BaseRecycleViewHolder<FundFilterItemEntity?>(context) {

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_filter
    }

    override fun bind(item: FundFilterItemEntity?) {
        // Keeps the bound entry in data before styling.
        data = item
        itemView.findViewById<AutofitTextView>(R.id.category_tv)?.text = item?.name
        // Title keys take precedence, so their isSelected flag is ignored; a null item fails both
        // checks and falls into the unselected branch.
        if (item?.isTitleKey() == true) {
            itemView.background = null
            itemView.findViewById<AutofitTextView>(R.id.category_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            itemView.findViewById<AutofitTextView>(R.id.category_tv)?.gravity = Gravity.CENTER_VERTICAL
        } else {
            // Every branch sets background, colour and gravity, because a recycled row keeps
            // whatever the previous entry set.
            if (item?.isSelected == true) {
                itemView.background = ResourceUtils.getDrawable(R.drawable.fund_filter_item_selected)
                itemView.findViewById<AutofitTextView>(R.id.category_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
                itemView.findViewById<AutofitTextView>(R.id.category_tv)?.gravity = Gravity.CENTER
            } else {
                itemView.background = ResourceUtils.getDrawable(R.drawable.fund_filter_item_unselected)
                itemView.findViewById<AutofitTextView>(R.id.category_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                itemView.findViewById<AutofitTextView>(R.id.category_tv)?.gravity = Gravity.CENTER
            }
        }
    }
}
