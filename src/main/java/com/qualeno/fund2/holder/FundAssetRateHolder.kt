/*
 * Shows an asset-rate row by handing a FundAssetRateItem to the layout's asset_view widget; any
 * other data type, or a missing view, leaves the row unchanged.
 */
package com.qualeno.fund2.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundAssetRateItem
import com.qualeno.fund2.widget.FundAssetRateView

class FundAssetRateHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_asset_rate

    override fun bind(data: Any) {
        (data as? FundAssetRateItem)?.let { item ->
            itemView.findViewById<FundAssetRateView?>(R.id.asset_view)?.bindData(item)
        }
    }
}
