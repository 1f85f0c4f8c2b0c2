/*
 * Header row of the purchase list: the bound string is shown as-is in the tv text view, and a null
 * string is passed straight through.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.find.R

class UserPurchaseHeaderViewHolder(ctx: Context) : BaseRecycleViewHolder<String>(ctx) {

    override fun getLayoutId(): Int = R.layout.find_recycler_item_header_user_purchase

    override fun bind(data: String?) {
        itemView.findViewById<CustomTextView>(R.id.tv).text = data
    }
}
