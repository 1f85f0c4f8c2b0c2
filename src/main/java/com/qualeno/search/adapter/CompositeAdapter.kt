package com.qualeno.search.adapter

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.callback.SearchHeaderInfo
import com.qualeno.search.holder.CompositStickyHeaderViewHolder

@JvmSuppressWildcards
class CompositeAdapter : HeaderFooterAdapter<Parcelable, RecyclerView.ViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Maps each view type to its holder class. The value is null for items that are not
     * SearchHeaderInfo.
     */
    val holderClasses = mutableMapOf<Int, Class<*>?>()

    override fun onCreateHeaderViewHolder(parent: ViewGroup, receivedViewType: Int): RecyclerView.ViewHolder {
        return createHeaderHolder(parent, receivedViewType)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHeaderHolder(holder as CompositStickyHeaderViewHolder, position)
    }

    // data rows only: the base adapter makes and binds the empty and loading rows itself
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemHolder(holder as BaseRecycleViewHolder<Parcelable>?, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return createHolderByClass(parent, viewType)
    }

    /**
     * Adjacent items with the same searchHeaderId share one sticky header. Items that are not
     * SearchHeaderInfo return -1.
     */
    override fun getHeaderId(position: Int): Long {
        val item = getItem(position) as Parcelable? // null on the empty and loading rows
        return if (item is SearchHeaderInfo) {
            (item as SearchHeaderInfo).searchHeaderId
        } else -1
    }

    /**
     * viewType is ignored, so every sticky header uses the same holder type.
     */
    fun getDataSize() = dataCount

    fun createHeaderHolder(parent: ViewGroup?, viewType: Int): CompositStickyHeaderViewHolder {
        return CompositStickyHeaderViewHolder(parent?.context)
    }

    fun bindHeaderHolder(holder: CompositStickyHeaderViewHolder, position: Int) {
        holder.bind(getItem(position) as Parcelable)
    }

    fun bindItemHolder(holder: BaseRecycleViewHolder<Parcelable>?, position: Int) {
        holder?.bind(getRawItem(position) as Parcelable)
    }

    /**
     * The holder class needs a public constructor taking a Context. A missing class returns
     * null; a missing constructor or a failed instantiation throws.
     */
    fun createHolderByClass(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Parcelable>? {
        val mClass = holderClasses[viewType]
        try {
            val constructor = mClass?.getConstructor(Context::class.java)
            return constructor?.newInstance(parent?.context) as BaseRecycleViewHolder<Parcelable>?
        } catch (e: Exception) {
            throw IllegalStateException("Cannot create holder $mClass for view type $viewType", e)
        }
        return null
    }

    // The view type is the hash of the item's class name; the holder class for it is cached on first use.
    override fun getItemType(position: Int): Int {
        val item = getRawItem(position)
        val info = item as? SearchHeaderInfo
        // Items that are not SearchHeaderInfo all get type 0. For example, simpleName "Ab" gives
        // 65*31+98 = 2113.
        val viewType: Int = info?.javaClass?.simpleName?.hashCode() ?: 0
        // The class is looked up only on the first item of each type; later items of the same
        // class reuse the cached entry.
        if (!holderClasses.containsKey(viewType)) {
            holderClasses[viewType] = info?.getHolderClass()
        }
        return viewType
    }
}
