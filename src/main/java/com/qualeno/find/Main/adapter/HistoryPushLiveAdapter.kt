/*
 * Binds system push messages to live rows, with a single holder type. Each row gets its
 * SystemMsgsEntity through bindData, with no click handling here.
 */
package com.qualeno.find.Main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.find.Main.holder.HistoryPushLiveViewHolder
import com.qualeno.find.Main.model.SystemMsgsEntity

class HistoryPushLiveAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindLiveHolder(holder as HistoryPushLiveViewHolder?, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createLiveHolder(group, viewType)
    }

    fun bindLiveHolder(holder: HistoryPushLiveViewHolder?, position: Int) {
        holder?.bindData(getRawItem(position) as SystemMsgsEntity?)
    }

    fun createLiveHolder(group: ViewGroup?, i: Int): HistoryPushLiveViewHolder {
        // The !! throws if the parent group is null.
        return HistoryPushLiveViewHolder(group!!.context)
    }
}
