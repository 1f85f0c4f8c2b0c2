package com.qualeno.search.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.holder.VipCategoryListViewHolder

/**
 * Shows a single-selection list of category entities. Each bound row carries its entity and
 * position as view tags, which the shared click listener reads. A click marks the entity selected,
 * remembers its position, clears the list and passes the click on to onViewClickListener.
 * selectedPosition is -1 when nothing is selected, and it is reset whenever new data is set.
 */
class VipCategoryAdapter : HeaderFooterAdapter<VipCategoryBannerEntity, RecyclerView.ViewHolder>() {
    /**
     * Index into the current data of the selected entity, or -1 for none.
     */
    private var selectedPosition = -1
    /**
     * Fixed width for the category text view; 0 means leave the layout width alone.
     */
    private var itemWidth = 0

    val rowClickListener: View.OnClickListener = View.OnClickListener {
        if (itemWidth > 0) {
            val textView = it.findViewById<View>(R.id.vip_category_tv)
            val layoutParams = textView.layoutParams
            layoutParams.width = itemWidth
            textView.layoutParams = layoutParams
        }

        val tag = it.getTag(R.id.tag_select_entity) as VipCategoryBannerEntity?
        val position = it.getTag(R.id.tag_select_position) as Int
        // A second click on the selected row is ignored unless that entity is a leaf, which is let
        // through again.
        if (selectedPosition == position && !tag!!.is_leaf) {
            return@OnClickListener
        }
        if (selectedPosition >= 0) {
            // The old selection is looked up by position, so it must still be a valid index into
            // the current data.
            val oldEntity = getRawItem(selectedPosition) as VipCategoryBannerEntity
            oldEntity.isSelected = false
        }
        tag?.isSelected = true
        selectedPosition = position
        // The list is emptied before the listener runs, so the listener is expected to load the
        // next level.
        clearData()
        onViewClickListener?.onViewClick(it, tag, position)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getItemWidth(): Int {
        return itemWidth
    }

    fun setItemWidth(itemWidth: Int) {
        this.itemWidth = itemWidth
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindListHolder(holder as VipCategoryListViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createListHolder(parent, viewType)
    }

    fun bindListHolder(holder: VipCategoryListViewHolder?, position: Int) {
        val bannerEntity = getRawItem(position) as VipCategoryBannerEntity
        // These tags are what rowClickListener reads, so they must be set on every bind.
        holder?.itemView?.setTag(R.id.tag_select_entity, bannerEntity)
        holder?.itemView?.setTag(R.id.tag_select_position, position)
        holder?.itemView?.setOnClickListener(rowClickListener)
        holder?.bind(bannerEntity)
    }

    fun createListHolder(parent: ViewGroup?, viewType: Int): VipCategoryListViewHolder {
        return VipCategoryListViewHolder(parent?.context)
    }

    override fun setData(data: MutableList<VipCategoryBannerEntity>?) {
        super.setData(data)
        // Only the index is dropped here; isSelected flags on the old entities are left as they
        // are.
        selectedPosition = -1
    }

    fun reset() {
        if (selectedPosition >= 0) {
            // The old entity's flag is cleared first because after setData(null) it can no longer
            // be reached by position.
            val oldEntity = getRawItem(selectedPosition) as VipCategoryBannerEntity
            oldEntity.isSelected = false
        }
        setData(null)
        itemWidth = 0
        selectedPosition = -1
    }

    fun clearClickIndex() = reset()

    fun hangSelectedItem(view: View?) = view?.let { applySelectedView(it) }

    /**
     * Applies the same width rule as a row click and marks the text view selected.
     */
    fun applySelectedView(view: View) {
        val textView = view.findViewById<View>(R.id.vip_category_tv)
        textView?.let {
            if (itemWidth > 0) {
                val layoutParams = textView.layoutParams
                layoutParams.width = itemWidth
                textView.layoutParams = layoutParams
            }
        }
        textView.isSelected = true
    }
}
