/*
 * Shows one string in tag_tv, and a null string clears the text.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context

import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.member.R

class MemberBondTagViewHolder(context: Context) : BaseRecycleViewHolder<String>(context) {
    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_bond_tag
    }

    override fun bind(s: String?) {
        itemView?.findViewById<CustomTextView>(R.id.tag_tv)?.text = s
    }
}
