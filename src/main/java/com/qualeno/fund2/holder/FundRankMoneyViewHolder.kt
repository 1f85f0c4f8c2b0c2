/*
 * Shows one fund-ranking row. bindData writes the item's left title and copies its list of
 * right-hand strings into the text cells of the right_scroll container. A click on the row opens
 * the fund detail route for the code of the item that was bound last.
 */
package com.qualeno.fund2.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundRankItemEntity
import com.qualeno.helper.utils.UrlRouter
import kotlinx.android.synthetic.main.fund_recycler_item_rank_money.view.*

class FundRankMoneyViewHolder(context: Context?):BaseRecycleViewHolder<FundRankItemEntity>(context) {
    init {
        itemView?.setOnClickListener {
            data?.apply {
                UrlRouter.openUrl("wscn://qualeno.com/fund/detail/${code}",this@FundRankMoneyViewHolder.context)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_rank_money
    }

    override fun bindData(data: FundRankItemEntity?) {
        this.data = data
        if (data != null) {
            itemView?.left_title?.text = data.leftTitle
        }
        // A null item or null list counts as length 0, so the loop does not run. With 5 strings
        // and 3 cells, only the first 3 cells are filled and the rest of the strings are dropped.
        val mDataLength = data?.rightScrollBuilder?.size?:0
        val viewLength = itemView?.right_scroll?.childCount?:0
        // Fill only as many cells as both the data and the layout provide
        for (rightIndex in 0 until Math.min(mDataLength, viewLength)) {
            (itemView?.right_scroll?.getChildAt(rightIndex) as? CustomTextView)?.text =
                data!!.rightScrollBuilder[rightIndex]
        }
    }
}
