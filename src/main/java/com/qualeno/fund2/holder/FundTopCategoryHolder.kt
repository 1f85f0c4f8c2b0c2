/*
 * Binds a top-category row by passing the list entities of a FundEntityListItem to the item
 * content view when that view is a FundTopCategoryView. Any other data type leaves the view
 * unchanged.
 */
package com.qualeno.fund2.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundEntityListItem
import com.qualeno.fund2.widget.FundTopCategoryView

class FundTopCategoryHolder(context:Context): BaseRecycleViewHolder<Any>(context) {

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_top_category
    }

    override fun bindData(data: Any?) {
        val d = data as? FundEntityListItem<*>
        if(d!=null){
           (itemContentView as? FundTopCategoryView)?.bindData(d.listEntitys)
        }
    }
}
