/*
 * Shows PlayUriEntity items in PremiumDownloadViewHolder rows through HeaderFooterAdapter's
 * createItemViewHolder and bindItem hooks, and forwards each row tap to dispatchViewClick with its
 * holder.
 */
package com.qualeno.global.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.holder.PremiumDownloadViewHolder
import com.qualeno.global.media.model.PlayUriEntity

class PremiumDownloadAdapter : HeaderFooterAdapter<PlayUriEntity, RecyclerView.ViewHolder>() {

    override fun bindItem(holder: RecyclerView.ViewHolder?, index: Int) {
        // The cast expects every item row to come from createPremiumViewHolder.
        bindPremiumViewHolder(holder as PremiumDownloadViewHolder?, index)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createPremiumViewHolder(parent, viewType)
    }

    fun bindPremiumViewHolder(context: PremiumDownloadViewHolder?, index: Int) {
        context?.bind(getRawItem(index))
        // Each bind replaces the previous listener; no tag is written, so the dispatched view
        // keeps whatever tag it already had.
        context?.itemView?.setOnClickListener { v -> context?.let { dispatchViewClick(v, it) } }
    }

    fun createPremiumViewHolder(viewGroup: ViewGroup?, viewType: Int): PremiumDownloadViewHolder {
        return PremiumDownloadViewHolder(viewGroup?.context)
    }

}
