/*
 * Shows a flat list of fund news rows. Every item gets a FundNewsChildHolder, whatever view type
 * is passed, and is bound as a FundNewsEntity.
 */
package com.qualeno.fund2.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.holder.FundNewsChildHolder
import com.qualeno.fund2.model.FundNewsEntity

class FundNewsAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItem(holder as FundNewsChildHolder?, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    fun bindItem(holder: FundNewsChildHolder?, position: Int) {
        // An item of any other type makes this cast throw a ClassCastException, so the list must
        // hold only FundNewsEntity objects.
        holder?.bind(getRawItem(position) as FundNewsEntity)
    }

    fun createHolder(group: ViewGroup?, position: Int): FundNewsChildHolder {
        return FundNewsChildHolder(group?.context)
    }
}
