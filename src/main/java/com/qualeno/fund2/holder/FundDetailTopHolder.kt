/*
 * Recycler row holder that inflates the detail top layout and passes each bound item to the
 * FundDetailTopView at its root.
 */
package com.qualeno.fund2.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundMarketInfo
import com.qualeno.fund2.widget.FundDetailTopView

class FundDetailTopHolder(context: Context) :
    BaseRecycleViewHolder<Any?>(context) {

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_detail_top
    }

    /**
     * If the root is not a FundDetailTopView the call is skipped; items that are not
     * FundMarketInfo are passed as null.
     */
    override fun bind(item: Any?) {
        (itemContentView as? FundDetailTopView)?.bindData(item as? FundMarketInfo)
    }

}
