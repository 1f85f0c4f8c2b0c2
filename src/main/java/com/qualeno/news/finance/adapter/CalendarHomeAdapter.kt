/*
 * Displays calendar entries in a list that supports headers and footers. Every item position gets
 * a CalendarHomeViewHolder, and binding hands that holder the raw item at its position.
 */
package com.qualeno.news.finance.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.news.finance.model.CalendarIvankaEntity
import com.qualeno.news.finance.viewholder.CalendarHomeViewHolder

class CalendarHomeAdapter : HeaderFooterAdapter<CalendarIvankaEntity, RecyclerView.ViewHolder>() {

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast holds because createItemViewHolder only ever returns a CalendarHomeViewHolder
        // from createHolder.
        bindHolder(holder as CalendarHomeViewHolder?, position)
    }

    override fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(viewGroup, viewType)
    }

    fun createHolder(viewGroup: ViewGroup?, type: Int): CalendarHomeViewHolder {
        // The view type is ignored. A null parent passes a null context to the holder.
        return CalendarHomeViewHolder(viewGroup?.context)
    }

    fun bindHolder(holder: CalendarHomeViewHolder?, position: Int) {
        holder?.bind(getRawItem(position))
    }

}
