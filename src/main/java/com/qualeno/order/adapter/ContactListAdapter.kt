/*
 * Shows contacts in a list whose rows display phone, receiver and a default marker, and can swipe
 * open a right-side menu. The adapter-wide swipeEnabled flag is copied into each holder as it is
 * bound, so a call to setSelectMode reaches a row only when that row is bound again. Taps are
 * forwarded to the inherited click listener together with the row's contact and an action code
 * from the companion object.
 */
package com.qualeno.order.adapter

import android.content.Context
import android.view.ViewGroup
import android.view.View
import com.qualeno.baseui.adapter.BaseSwipeViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.order.R
import com.qualeno.order.model.address.AddressEntity
import kotlinx.android.synthetic.main.order_recycler_item_contact.view.*

class ContactListAdapter : HeaderFooterAdapter<AddressEntity, ContactListAdapter.ContactListHolder>() {
    override fun bindItem(holder: ContactListHolder, position: Int) {
        val contact = getRawItem(position)
        // Set before bind, because bind reads the holder's flag to enable or disable swiping.
        holder.swipeEnabled=swipeEnabled
        holder.bind(contact)
        // A row tap reports actionDelete, value 1; with no listener set, the tap does nothing.
        holder.itemView.setOnClickListener { clickListener?.onViewClick(it, contact, actionDelete) }
        holder.rightMenuView.setOnClickListener {
            // The menu is closed before the listener receives actionEdit, value 2, so the row is
            // not left swiped open.
            holder.swipeLayout.smoothCloseMenu()
            clickListener!!.onViewClick(it, contact, actionEdit)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ContactListHolder {
        return ContactListHolder(parent.context)
    }

    class ContactListHolder(context: Context) : BaseSwipeViewHolder<AddressEntity>(context) {

        var swipeEnabled=true
        override fun getLayoutId(): Int {
            return R.layout.order_recycler_item_contact
        }

        override fun bind(content: AddressEntity) {
            itemView.contactPhone.text = content.phone_number
            itemView.contactName.text = content.receiver
            if (content.is_default) {
                itemView.defaultLine.visibility = View.VISIBLE
                itemView.defaultItem.visibility = View.VISIBLE
            } else {
                // Non-default contacts keep the divider's space with INVISIBLE but drop the
                // default label entirely with GONE.
                itemView.defaultLine.visibility = View.INVISIBLE
                itemView.defaultItem.visibility = View.GONE
            }
            swipeLayout.setSwipeEnable(swipeEnabled)
        }

    }

    var swipeEnabled=true

    // The list screen's name for it: rows swipe to their menu only when the list is managed.
    fun setSelectMode(enabled: Boolean) {
        swipeEnabled = enabled
    }

    companion object {
        val actionDelete=1
        val actionEdit=2
        // The list screen's names for what a row reports: a tap on the row, or on its menu.
        val itemClickTag = actionDelete
        val deleteClickTag = actionEdit
    }


}
