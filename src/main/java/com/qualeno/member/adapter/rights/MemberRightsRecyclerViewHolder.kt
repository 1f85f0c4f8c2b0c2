/*
 * Binds a group of rights entries into a horizontal list that has a visible scroll bar. Each bind
 * builds a new MemberRightsItemAdapter, sets its item width from the list view and entry count,
 * attaches the adapter and then hands it the entries.
 */
package com.qualeno.member.adapter.rights

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.preferences.ItemWidthCalculator
import com.qualeno.global.widget.RecyclerViewScrollBar
import com.qualeno.member.R
import com.qualeno.member.model.MemberRightsGroupEntity

class MemberRightsRecyclerViewHolder(val context: Context, val spanCount: Int = 0) : BaseRecycleViewHolder<MemberRightsGroupEntity>(context) {

    override fun getLayoutId() = R.layout.member_base_recycler_view

    public override fun bind(content: MemberRightsGroupEntity) {


        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        val itemCount = content.items.size

        recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

        val adapter = MemberRightsItemAdapter()
        // The width is set before setData, so every item bind reads this value through
        // setImageMinWidth.
        adapter.itemWidth = ItemWidthCalculator.adjustItemWidth(recyclerView, itemCount, 80f, 0f)

        val scrollBar = itemView.findViewById<RecyclerViewScrollBar>(R.id.scrollBar)
        scrollBar.visibility = View.VISIBLE
        // The scroll bar is looked up again here and bound to this list view.
        itemView.findViewById<RecyclerViewScrollBar>(R.id.scrollBar).attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        adapter.setData(content.items)
    }
}
