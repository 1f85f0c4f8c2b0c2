/*
 * Shows calendar topic entries collapsed to the first two, with the second row drawn as a "more"
 * row while a longer list is held back. setData splits the incoming list into allItems and preview
 * and hands preview to the base adapter. getItemType chooses the row type from the size of
 * allItems, and createHolder picks the holder class from that type. The click listener on the more
 * row refills preview from allItems, then empties allItems so no row reports VT_LOAD_MORE again.
 */
package com.qualeno.news.finance.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.news.finance.model.CalendarIvankaEntity
import com.qualeno.news.finance.viewholder.CalendarTopicMoreViewHolder
import com.qualeno.news.finance.viewholder.CalendarTopicViewHolder

class CalendarTopicAdapter : HeaderFooterAdapter<CalendarIvankaEntity, RecyclerView.ViewHolder>() {
    private val VT_LOAD_MORE = 1
    private val VT_DEFAULT = 2
    /**
     * Holds the full list, but only while more than two entries were given and the list has not
     * been expanded.
     */
    private val allItems by lazy { ArrayList<CalendarIvankaEntity>() }
    /**
     * This is the list object passed to super.setData, and the expand click refills it.
     */
    private val preview by lazy { ArrayList<CalendarIvankaEntity>() }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindHolder(holder as BaseRecycleViewHolder<CalendarIvankaEntity>?, position)

    }

    override fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(viewGroup, viewType)
    }

    // With more than two entries only the first two are shown until the list is expanded.
    override fun setData(data: MutableList<CalendarIvankaEntity>) {
        // Only lists longer than two keep a full copy; shorter lists empty allItems.
        if (data.size > 2) {
            allItems.clear()
            allItems.addAll(data)
            preview.clear()
            // addAll copies the two entries out of the subList view, so later changes to data do
            // not reach preview.
            preview.addAll(data.subList(0, 2))
        } else {
            allItems.clear()
            preview.clear()
            preview.addAll(data)
        }
        super.setData(preview)
    }

    override fun getItemType(position: Int): Int {
        // Row 1 is the second row. For example, 5 entries show rows 0 and 1, and row 1 becomes
        // VT_LOAD_MORE because allItems still holds all 5.
        return if (position == 1 && allItems != null && allItems.size > 2) {
            VT_LOAD_MORE
        } else {
            VT_DEFAULT
        }
    }

    fun bindHolder(holder: BaseRecycleViewHolder<CalendarIvankaEntity>?, position: Int) {
        holder?.bind(getRawItem(position))
        if (holder is CalendarTopicMoreViewHolder) {
            // A new listener is set on every bind of the more row.
            holder.itemView.setOnClickListener {
                preview.clear()
                // preview must be filled before allItems is cleared, or it would end up empty.
                preview.addAll(allItems)
                allItems.clear()
                this.clearData()
            }
        }
    }

    fun createHolder(viewGroup: ViewGroup?, type: Int): BaseRecycleViewHolder<CalendarIvankaEntity> {
        if (type == VT_LOAD_MORE) {
            return CalendarTopicMoreViewHolder(viewGroup?.context)
        }
        return CalendarTopicViewHolder(viewGroup?.context)
    }

}
