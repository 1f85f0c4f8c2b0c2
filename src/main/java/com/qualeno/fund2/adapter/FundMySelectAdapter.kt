/*
 * Drag-to-reorder list of FundRankItemEntity rows. AdapterDataDelegate owns the list, the item
 * count and diff notification. Row order is carried by index_value, with higher values nearer the
 * top. moveItem shifts the item in the list, then gives it a value taken from its neighbours and
 * records it in changedItems. When the neighbours leave no integer gap, moveItem instead widens a
 * dirty range, and recalculateIndexes later respaces every value in that range evenly.
 */
package com.qualeno.fund2.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.R
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.holder.AdapterDataDelegate
import com.qualeno.fund2.holder.FundMySelectEditHolder
import com.qualeno.fund2.model.FundRankItemEntity

class FundMySelectAdapter : RecyclerView.Adapter<FundMySelectEditHolder>() {

    var listener: HeaderFooterAdapter.OnViewClickListener<Any>? = null

    fun setClickListener(listener: HeaderFooterAdapter.OnViewClickListener<Any>?) {
        this.listener = listener
    }

    private val holder by lazy { AdapterDataDelegate(this) }

    // 区间排序优化：跟踪变更范围
    private var rangeStart: Int = -1
    /**
     * A value of -1 in rangeStart and rangeEnd means no unresolved range is recorded.
     */
    private var rangeEnd: Int = -1
    private var dirty: Boolean = false
    /**
     * Collects every entity given a new index_value. Duplicates are decided by FundRankItemEntity
     * equality through contains.
     */
    private val changedItems = ArrayList<FundRankItemEntity>()

    override fun onBindViewHolder(holder: FundMySelectEditHolder, position: Int) {
        holder.itemView?.setTag(R.id.holder_position, position)
        // Both tags are rewritten on every bind because recycled views change position.
        holder.itemView?.setTag(R.id.adapter_click_listener, listener)
        holder.bind(this.holder.getEntity(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundMySelectEditHolder {
        return FundMySelectEditHolder(parent.context)
    }

    override fun getItemCount(): Int {
        return holder.getItemCount()
    }


    /**
     * Yields null when the delegate's list is not an ArrayList.
     */
    val items: ArrayList<FundRankItemEntity>?
        get() = holder.getEntities() as? ArrayList<FundRankItemEntity>

    fun setItems(items: ArrayList<FundRankItemEntity>?) {
        holder.updateEntities(items)
    }

    fun reset() {
        holder.notifyDiff()
    }

    /**
     * 拖拽排序：移动item并标记变更范围
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val list = holder.getData()

        // 移动数据
        if (list != null && fromPosition < list.size && toPosition < list.size) {
            // The list changes only when both positions fall inside it.
            val item = list.removeAt(fromPosition)
            list.add(toPosition, item)
        }

        // 计算新 index_value：在前后两个 item 的值之间插值
        if (toPosition == 0) {
            // 移到最前面：取当前时间
            val entity = holder.getEntity(toPosition)
            // The top slot takes the current time in milliseconds, so it sorts above values given
            // by earlier moves to the top.
            entity.index_value = System.currentTimeMillis()
            markChanged(entity)
        } else if (toPosition == itemCount - 1) {
            // 移到最后面：前一个 - 1000
            val entity = holder.getEntity(toPosition)
            val prev = holder.getEntity(toPosition - 1)
            // Example: if the previous row holds 5000, the last row gets 4000.
            entity.index_value = prev.index_value - 1000
            markChanged(entity)
        } else {
            // 插值：(前一个 + 后一个) / 2
            // 注意：移动后的 item 在 toPosition，上一个在 toPosition-1，下一个在 toPosition+1
            val prev = holder.getEntity(toPosition - 1)
            val next = holder.getEntity(toPosition + 1)
            // Long division truncates. Neighbours 9000 and 8000 give 8500, but 9000 and 8999 give
            // 8999, which equals next, so there is no gap.
            val newIndexValue = (prev.index_value + next.index_value) / 2

            // 检查是否有空间插值
            if (newIndexValue != prev.index_value && newIndexValue != next.index_value) {
                val entity = holder.getEntity(toPosition)
                entity.index_value = newIndexValue
                markChanged(entity)
            } else {
                // 没有空间了，标记需要重新计算区间
                dirty = true
                // 更新变更范围（fromPosition 因为移动后位置变化，也需要重算）
                rangeStart = if (rangeStart < 0) minOf(fromPosition, toPosition) else minOf(rangeStart, fromPosition, toPosition)
                rangeEnd = if (rangeEnd < 0) maxOf(fromPosition, toPosition) else maxOf(rangeEnd, fromPosition, toPosition)
            }
        }
    }

    /**
     * 标记 item 已变更
     */
    fun markChanged(item: FundRankItemEntity?) {
        if (item != null && !changedItems.contains(item)) {
            changedItems.add(item)
        }
    }

    /**
     * 完成拖拽：如需计算范围内所有节点的 index_value
     * 返回变更的 items
     */
    fun recalculateIndexes(): ArrayList<FundRankItemEntity> {
        // Respacing runs only after an interpolation failed and only while both range ends still
        // lie inside the list.
        if (dirty && rangeStart >= 0 && rangeEnd >= 0 &&
            rangeStart < itemCount && rangeEnd < itemCount
        ) {
            // The values at the two range ends anchor the respacing. min and max are taken, so it
            // does not matter which end holds the larger value.
            val endValue = holder.getEntity(rangeStart).index_value
            val startValue = holder.getEntity(rangeEnd).index_value
            val minValue = minOf(endValue, startValue)
            val maxValue = maxOf(endValue, startValue)
            // Example: range 2..6 with end values 9000 and 8000 gives an interval of 250, so rows
            // 2 to 6 get 9000, 8750, 8500, 8250 and 8000. Any remainder is dropped, so the last
            // row can stay above the smaller end value.
            val interval = (maxValue - minValue) / (rangeEnd - rangeStart)
            var idx = maxValue
            for (i in rangeStart..rangeEnd) {
                val item = holder.getEntity(i)
                item?.index_value = idx
                idx -= interval
                markChanged(item)
            }
            dirty = false
            rangeStart = -1
            rangeEnd = -1
        }
        // Returns the accumulated list itself, not a copy.
        return changedItems
    }

}
