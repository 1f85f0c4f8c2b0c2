/*
 * Runs a filter list whose selection always holds at least one entry. Clicking the entry with an
 * empty key selects it alone. Clicking any other entry toggles it, and the list falls back to a
 * single empty-key entry when it would become empty or when all the rest are selected. Each click
 * calls notifyDataSetChanged, so every row is re-bound and reads its checked state from
 * selectedItems again.
 */
package com.qualeno.live.Main.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.live.Main.adapter.holder.CalendarFilterViewHolder
import com.qualeno.live.Main.model.CalendarFilterItemEntity

class CalendarFilterAdapter : HeaderFooterAdapter<CalendarFilterItemEntity, CalendarFilterViewHolder>() {
    private val selectedItems = ArrayList<CalendarFilterItemEntity>()
    /**
     * The selection is reset before new rows arrive, so no old selection is kept across data sets.
     */
    override fun setData(list: List<CalendarFilterItemEntity>?) {
        resetToAll()
        super.setData(list)
    }

    fun getSelectedItems() = selectedItems

    // An entry with an empty key stands for "all"
    fun resetToAll() {
        selectedItems.clear()
        val entity = CalendarFilterItemEntity()
        entity.key = ""
        selectedItems.add(entity)
    }

    override fun bindItem(groupHolder: CalendarFilterViewHolder?, position: Int) {
        val entity = getRawItem(position)
        groupHolder?.bind(entity)
        // The checked state is read from selectedItems on every bind, not stored in the row.
        groupHolder?.getCheckedView()?.isChecked = selectedItems.contains(entity)
        groupHolder?.itemView?.setOnClickListener {
            // The position is read when the click happens, not captured at bind time; a negative
            // value means the row has no current position, so the click is ignored.
            groupHolder.adapterPosition.let {
                if (it < 0)
                    return@setOnClickListener

                val entity = getRawItem(it)
                if (TextUtils.isEmpty(entity.key)) {
                    selectedItems.clear()
                    selectedItems.add(entity)
                } else {
                    if (selectedItems.contains(entity)) {
                        selectedItems.remove(entity)
                        // Removing the last real selection would leave the list empty, so an
                        // empty-key entry is put back.
                        if (selectedItems.isEmpty()) {
                            val tempEntity = CalendarFilterItemEntity()
                            tempEntity.key = ""
                            selectedItems.add(tempEntity)
                        }
                    } else {
                        val other = CalendarFilterItemEntity()
                        other.key = ""

                        // This drops the empty-key entry before a real one is added, so the two
                        // never stay selected together.
                        selectedItems.remove(other)
                        selectedItems.add(entity)
                        // every real entry selected: fall back to "all"
                        if (selectedItems.size == dataCount - 1) {
                            selectedItems.clear()
                            selectedItems.add(other)
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun createItemViewHolder(group: ViewGroup?, position: Int): CalendarFilterViewHolder {
        return CalendarFilterViewHolder(group?.context)
    }
}
