/*
 * Binds search results to InteractiveSearchViewHolder rows. The items are typed as Any, but each
 * one is cast to InteractiveEntity when it is bound.
 */
package com.qualeno.interactive.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.interactive.adapter.holder.InteractiveSearchViewHolder
import com.qualeno.interactive.model.InteractiveEntity

class InteractiveSearchAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): InteractiveSearchViewHolder {
        return InteractiveSearchViewHolder(parent?.context)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        // Every item must be an InteractiveEntity or null, because the cast below throws for any
        // other type.
        val rtViewHolder = holder as InteractiveSearchViewHolder?
        rtViewHolder?.bind(getRawItem(position) as InteractiveEntity?)
    }
}
