/*
 * Each row gets a ColumnListViewHolder built from the parent's context, and binding hands that
 * holder the row's raw item cast to ThemeEntity.
 */
package com.qualeno.theme.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.theme.adapter.viewholder.ColumnListViewHolder
import com.qualeno.theme.entity.ThemeEntity

class ColumnListAdapter:HeaderFooterAdapter<Any, RecyclerView.ViewHolder>(){



    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {

        // A null holder is skipped; any other holder is assumed to be the ColumnListViewHolder
        // that createHolder produced.
        holder?.let { bind(it as ColumnListViewHolder, position) }
    }
    fun bind(holder: ColumnListViewHolder?, position: Int) {
        holder?.bind(getRawItem(position) as ThemeEntity?)
     }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun  createHolder(parent: ViewGroup?,viewType: Int): ColumnListViewHolder {
        return ColumnListViewHolder(parent?.context!!)
    }

}
