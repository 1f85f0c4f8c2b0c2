/*
 * Shows a flat list of fund dividend rows. Every item gets a FundProfitHolder, whatever view type
 * is passed, and is bound as a FundProfitEntity.
 */
package com.qualeno.fund2.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.holder.FundProfitHolder
import com.qualeno.fund2.model.FundProfitEntity

class FundProfitAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItem(holder as FundProfitHolder?, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    fun bindItem(holder: FundProfitHolder?, position: Int) {
        // An item of any other type makes this cast throw a ClassCastException, so the list must
        // hold only FundProfitEntity objects.
        holder?.bind(getRawItem(position) as FundProfitEntity)
    }

    fun createHolder(group: ViewGroup?, position: Int): FundProfitHolder {
        return FundProfitHolder(group?.context)
    }
}
