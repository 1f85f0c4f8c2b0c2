/*
 * Shows interactive categories as rows, using the header/footer base adapter to look up each data
 * item by position. Every bind fills the row from its entity and attaches a click listener that
 * passes the view and holder to dispatchViewClick.
 */
package com.qualeno.interactive.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.interactive.adapter.holder.InteractiveCategoryViewHolder
import com.qualeno.interactive.model.InteractiveCategoryEntity

class InteractiveCategoryAdapter : HeaderFooterAdapter<InteractiveCategoryEntity, RecyclerView.ViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): InteractiveCategoryViewHolder {
        return InteractiveCategoryViewHolder(parent?.context)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        // A null holder is skipped safely by the ?. calls, but a holder of any other type makes
        // this cast throw ClassCastException.
        val rtViewHolder = holder as InteractiveCategoryViewHolder?
        rtViewHolder?.bind(getRawItem(position) as InteractiveCategoryEntity?)
        // The listener is set again on every bind and replaces the one from the holder's previous
        // position.
        rtViewHolder?.itemView?.setOnClickListener { v: View? -> dispatchViewClick(v, rtViewHolder) }
    }

}
