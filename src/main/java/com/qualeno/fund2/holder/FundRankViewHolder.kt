/*
 * Binds a ranking row by setting its left title and filling the right_scroll cells from
 * rightScrollBuilder, stopping at whichever is shorter. Tapping the row routes to the detail page
 * of the currently bound fund code.
 */
package com.qualeno.fund2.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundRankItemEntity
import com.qualeno.helper.utils.UrlRouter
import kotlinx.android.synthetic.main.fund_recycler_item_rank.view.*

class FundRankViewHolder(context: Context?):BaseRecycleViewHolder<FundRankItemEntity>(context) {
    init {
        itemView?.setOnClickListener {
            data?.apply {
                UrlRouter.openUrl("wscn://qualeno.com/fund/detail/${code}",this@FundRankViewHolder.context)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_rank
    }

    override fun bindData(data: FundRankItemEntity?) {
        this.data = data
        if (data != null) {
            itemView?.left_title?.text = data.leftTitle
        }
        // The length is 0 whenever data is null, so the data!! in the loop is reached only with a
        // bound item. Children that are not CustomTextView are left untouched.
        val mDataLength = data?.rightScrollBuilder?.size?:0
        val viewLength = itemView?.right_scroll?.childCount?:0
        // Fill only as many cells as both the data and the layout provide
        for (rightIndex in 0 until Math.min(mDataLength, viewLength)) {
            (itemView?.right_scroll?.getChildAt(rightIndex) as? CustomTextView)?.text =
                data!!.rightScrollBuilder[rightIndex]
        }
    }
}
