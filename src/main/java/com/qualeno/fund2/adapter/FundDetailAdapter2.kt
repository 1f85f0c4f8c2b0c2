/*
 * Drives a sectioned fund detail list. Each raw item is shown either as a nested custom list or as
 * an overview row: a FundCustomListItem goes through a FundCustomHolder backed by the inner
 * FundCustomAdapter, and anything else goes to an overview holder. Items with a non-empty sticky
 * title also get a pinned FundDetailHeaderHolder. getHeaderId groups rows under these headers, and
 * bindHeader rereads the same raw item to fill the header. The view type from getItemType decides
 * which holder createItemHolder builds.
 */
package com.qualeno.fund2.adapter

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.display.FundCustomListItem
import com.qualeno.fund2.display.FundStickyItem
import com.qualeno.fund2.holder.FundCustomHolder
import com.qualeno.fund2.holder.FundCustomItemHolder
import com.qualeno.fund2.holder.FundDetailHeaderHolder
import com.qualeno.fund2.holder.FundOverViewCompayHolder
import com.qualeno.fund2.model.FundCustomItemEntity

class FundDetailAdapter2 : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<FundDetailHeaderHolder> {

    /**
     * View type values: getItemType returns customViewType (0) for a FundCustomListItem and
     * defaultViewType (1) for every other item.
     */
    private val defaultViewType = 1
    private var customViewType = 0

    /**
     * Rows with the same sticky title get the same id, so consecutive rows sharing a title sit
     * under one header. Taking the absolute value keeps titled ids at zero or above; a hashCode of
     * -96354, for example, becomes 96354. Untitled or non-sticky items get -1 instead.
     */
    override fun getHeaderId(position: Int): Long {
        val item = getRawItem(position)
        if (item is FundStickyItem) {
            if(!TextUtils.isEmpty(item.stickyTitle)){
                return Math.abs(item.stickyTitle.hashCode().toLong())
            }
        }
        return -1
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup?, position: Int): FundDetailHeaderHolder {
        return createHeaderHolder(group, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, position: Int): BaseRecycleViewHolder<*> {
        return createItemHolder(group, position)
    }

    override fun onBindHeaderViewHolder(holder: FundDetailHeaderHolder?, position: Int) {
        return bindHeader(holder, position)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast assumes every item holder is a BaseRecycleViewHolder, which both branches of
        // createItemHolder produce.
        return bindItem(holder as BaseRecycleViewHolder<Any?>?, position)
    }

    override fun getItemType(position: Int): Int {
        return if (getRawItem(position) is FundCustomListItem) customViewType else defaultViewType
    }

    fun createHeaderHolder(group: ViewGroup?, position: Int): FundDetailHeaderHolder {
        return FundDetailHeaderHolder(group?.context)
    }

    fun bindHeader(holder: FundDetailHeaderHolder?, position: Int) {
        val entity = getRawItem(position)
        // The header reuses the item entity shape: the sticky title and right text, an empty
        // second field and null as the last argument.
        if (entity is FundStickyItem) {
            holder?.bind(FundCustomItemEntity(entity.stickyTitle, "", entity.stickyRight, null))
        }
    }

    fun createItemHolder(group: ViewGroup?, position: Int): BaseRecycleViewHolder<*> {
        // A value equal to customViewType builds a FundCustomHolder with its own new
        // FundCustomAdapter; any other value gives an overview holder.
        return when (position) {
            customViewType -> {
                val adapter: FundCustomAdapter = FundCustomAdapter()
                FundCustomHolder(group?.context).apply {
                    this.adapter = adapter
                }
            }
            else -> {
                FundOverViewCompayHolder(group?.context)
            }
        }
    }

    fun bindItem(holder: BaseRecycleViewHolder<Any?>?, position: Int) {
        holder?.bind(getRawItem(position))
    }

    /**
     * Inner list for the custom section; a row becomes clickable only when its entity carries a
     * click listener.
     */
    class FundCustomAdapter : FundCustomItemAdapter() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            bindHolder(holder as FundCustomItemHolder?, position)
        }

        override fun createItemViewHolder(group: ViewGroup?, position: Int): FundCustomItemHolder {
            return createHolder(group, position)
        }

        override fun bindHolder(holder: FundCustomItemHolder?, position: Int) {
            super.bindHolder(holder, position)
            // Every item in this inner adapter must be a FundCustomItemEntity, or the cast throws.
            val rawItem = getRawItem(position) as FundCustomItemEntity
            if (rawItem.onClickListener != null) {
                holder?.itemView?.setOnClickListener {
                    // The entity is placed on the clicked view's tag before the listener runs, so
                    // the listener can read it from the view; afterwards the inner adapter's data
                    // is cleared.
                    it.tag = rawItem
                    rawItem.onClickListener?.onClick(it)
                    this.clearData()
                }
            }
        }

        override fun createHolder(group: ViewGroup?, position: Int): FundCustomItemHolder {
            return super.createHolder(group, position).apply {
                // Lifts the line limit so the text in leftIcon wraps to as many lines as it needs.
                leftIcon.maxLines = Int.MAX_VALUE
            }
        }
    }

}
