/*
 * Shows the fund overview block by handing a FundOverViewEntity to the FundOverView content view;
 * if either cast fails, bind leaves the view untouched.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundOverViewEntity
import com.qualeno.fund2.widget.FundOverView

//基金概况
class FundOverViewHolder(context: Context?) : BaseRecycleViewHolder<Parcelable>(context) {
    override fun getLayoutId(): Int = R.layout.fund_recycler_item_overview

    override fun bind(data: Parcelable?) {
        (data as? FundOverViewEntity)?.let {
            (itemContentView as? FundOverView)?.bindData(it)
        }
    }
}
