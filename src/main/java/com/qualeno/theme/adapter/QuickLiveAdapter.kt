/*
 * Rows are shown with QuickLiveViewHolder; on every bind the adapter pushes its current click
 * listener and themeTitle into the holder and the row's ThemeDetailEntity before the holder draws
 * it.
 */
package com.qualeno.theme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.theme.adapter.viewholder.QuickLiveViewHolder
import com.qualeno.theme.entity.detail.ThemeDetailEntity

class QuickLiveAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {


    private var clickListener3: View.OnClickListener? = null

    /**
     * Copied into each item as it binds, so a new value reaches only rows bound afterwards.
     */
    var themeTitle=""

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bind(holder as QuickLiveViewHolder?, position)
    }

    fun bind(holder: QuickLiveViewHolder?, position: Int) {

        // Assigned per bind, so setClickListener only reaches rows bound after the call.
        holder?.itemClickListener = clickListener3
        (getRawItem(position) as ThemeDetailEntity).themeTitle=themeTitle
        holder?.bind(getRawItem(position) as ThemeDetailEntity)
    }


    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup?, viewType: Int): QuickLiveViewHolder {
        return QuickLiveViewHolder(parent?.context)
    }

    fun setClickListener(payListener: View.OnClickListener) {
        this.clickListener3 = payListener
    }

}
