/*
 * Shows selectable filter tags in a RecyclerView and keeps a "select all" entry in step with them.
 * bindTag binds each SearchFilterEntity and adds a click listener that does one of two things: it
 * sets every item to the opposite of the tapped select-all entry and redraws the list, or it
 * toggles a single tag in place and then updates the entry through updateSelectAll. Each entity's
 * isSelect flag holds the selection, and TagViewHolder.bind reads it to set the selected state and
 * a bold or normal typeface.
 */
package com.qualeno.it.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.it.R
import com.qualeno.it.model.SearchFilterEntity

class SearchTagAdapter : HeaderFooterAdapter<SearchFilterEntity, RecyclerView.ViewHolder>() {

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindTag(holder as TagViewHolder, position)
    }

    fun bindTag(holder: TagViewHolder, position: Int) {
        holder.bind(get(position) as SearchFilterEntity)

        val item = get(position) as SearchFilterEntity

        holder.itemView.setOnClickListener {

            // An item without a tag is the "select all" entry
            if (TextUtils.isEmpty(item.tag)) {
                // Worked example: if the select-all entry is unselected, isSelected becomes true
                // and every item, that entry included, is set to selected.
                val isSelected = !item.isSelect
                getData().forEach {
                    it.isSelect = isSelected
                }
                // Every row may have changed, so the whole list is redrawn rather than single
                // positions.
                notifyDataSetChanged()
            } else {
                item.isSelect = !item.isSelect
                // The tapped row is updated directly instead of through a notify call, so only its
                // view changes right away.
                holder.itemView.findViewById<TextView>(R.id.tagView).isSelected = item.isSelect
                if (item.isSelect) {
                    holder.itemView.findViewById<TextView>(R.id.tagView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tagView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                updateSelectAll()
            }
        }
    }

    // Item 0 is selected only while every tagged item is selected
    private fun updateSelectAll(){
        // Items with an empty tag are left out of the check, so the select-all entry does not
        // count toward its own state; with no tagged items, allSelected stays true.
        var allSelected = true
        getData().forEach {
            if(!TextUtils.isEmpty(it.tag)&&!it.isSelect){
                allSelected = false
            }
        }
        if(allSelected){
            (get(0) as SearchFilterEntity).isSelect=true
            // Only position 0 is redrawn, since the tapped tag's view was already updated in the
            // click listener.
            notifyItemChanged(0)
        }else{
            (get(0) as SearchFilterEntity).isSelect=false
            notifyItemChanged(0)
        }

    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {

        return createTagViewHolder(parent, viewType)
    }

    fun createTagViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(parent.context)
    }

    class TagViewHolder constructor(context: Context) : BaseRecycleViewHolder<SearchFilterEntity>(context) {
        private val itemContainer: View get() = itemView

        override fun getLayoutId(): Int {
            return R.layout.it_recycler_item_search_tag
        }

        init {
            // The transparent background is set once when the holder is built, not on each bind.
            itemContainer.setBackgroundResource(R.color.transparent)
        }

        override fun bind(content: SearchFilterEntity) {
            // Every field is set on each bind so that a recycled holder does not keep the
            // selection or typeface of the item it showed before.
            itemView.findViewById<TextView>(R.id.tagView).isSelected = content.isSelect
            itemView.findViewById<TextView>(R.id.tagView).text = content.display_name
            if (content.isSelect) {
                itemView.findViewById<TextView>(R.id.tagView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                itemView.findViewById<TextView>(R.id.tagView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }
}
