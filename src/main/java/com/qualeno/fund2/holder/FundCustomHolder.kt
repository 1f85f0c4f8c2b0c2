/*
 * Hosts a nested vertical list inside a row. Init sets the content view up as a non-endless
 * CustomRecycleView with a vertical linear layout and attaches the current adapter, and bind
 * pushes a FundCustomListItem's list data into that adapter.
 */
package com.qualeno.fund2.holder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundCustomItemAdapter
import com.qualeno.fund2.display.FundCustomListItem

class FundCustomHolder(context: Context?) : BaseRecycleViewHolder<Any>(context) {

    /**
     * Assigning a new adapter also reattaches it to the nested list when the content view is a
     * CustomRecycleView; assigning null leaves bind with nothing to fill.
     */
    var adapter: FundCustomItemAdapter? = FundCustomItemAdapter()
        set(value) {
            field = value
            (itemContentView as? CustomRecycleView)?.adapter = value
        }

    init {
        itemContentView.takeIf { it is CustomRecycleView }?.let {
            (it as CustomRecycleView).apply {
                setIsEndless(false)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // The adapter property is declared above init, so it already holds its instance
                // when it is attached here.
                adapter = this@FundCustomHolder.adapter
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_custom

    override fun bind(data: Any) {
        (data as? FundCustomListItem)?.let { item ->
            adapter?.setData(item.listData)
        }
    }
}
