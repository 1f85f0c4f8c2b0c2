/*
 * Shows the fund company text as an expandable block on a light grey background, passing the
 * expanded state held in ExpandableText on every bind.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.OpenCloseTextView
import com.qualeno.fund2.R
import com.qualeno.fund2.display.ExpandableText
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils

//基金概况-公司
class FundOverViewCompayHolder(context: Context?) : BaseRecycleViewHolder<Parcelable>(context) {
    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_overview_company

    override fun bind(data: Parcelable?) {
        (itemContentView as? OpenCloseTextView)?.let { textview ->
            (data as? ExpandableText)?.let {
                // The text is given the screen width less 30dp, and the expand flag becomes 1 when
                // expanded and 0 otherwise; nothing happens unless both casts succeed.
                textview.updateForRecyclerView(it.charsequence, DensityUtils.getScreenWidth() - DensityUtils.dp2px(30f), if (it.getIsExpand()) 1 else 0)
            }
        }
    }
}
