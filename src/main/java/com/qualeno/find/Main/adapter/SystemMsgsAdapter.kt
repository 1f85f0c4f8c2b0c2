/*
 * Shows system messages, treating the first newItemCount rows as new. Binding uses that count to
 * show a top line on the first row and a divider under the last new row. unreadCount and
 * getNewItemCount/setNewItemCount all read and write the same field. Row taps go to
 * dispatchViewClick.
 */
package com.qualeno.find.Main.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.find.Main.holder.SystemMsgsViewHolder
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.R

class SystemMsgsAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {

    // The newLine divider follows item newItemCount - 1; topLine shows only while it is positive
    private  var newItemCount: Int = 0

    /** The new items at the top (newItemCount), as the messages page sets it. */
    var unreadCount: Int
        get() = newItemCount
        set(value) {
            newItemCount = value
        }

    fun getNewItemCount(): Int {
        return newItemCount
    }

    fun setNewItemCount(count: Int) {
        newItemCount = count
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindSystemMsgHolder(holder as SystemMsgsViewHolder?, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createSystemMsgHolder(group, viewType)
    }

    fun bindSystemMsgHolder(holder: SystemMsgsViewHolder?, position: Int) {
        // The !! throws if the holder is not a SystemMsgsViewHolder instance.
        holder!!.updateView(getRawItem(position) as SystemMsgsEntity?)
        holder.itemView.apply {
            // Example: with newItemCount 3 the divider shows at position 2; with 0 it would need
            // position -1, so it never shows.
            findViewById<View>(R.id.newLine).visibility = if (position == newItemCount - 1) View.VISIBLE else View.GONE
            // The top line shows only on position 0, and only when newItemCount is positive.
            findViewById<View>(R.id.topLine).visibility = if (position != 0 || newItemCount <= 0) View.GONE else View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            dispatchViewClick(it, holder)
        }
    }

    fun createSystemMsgHolder(group: ViewGroup?, i: Int): SystemMsgsViewHolder {
        return SystemMsgsViewHolder(group!!.context)
    }
}
