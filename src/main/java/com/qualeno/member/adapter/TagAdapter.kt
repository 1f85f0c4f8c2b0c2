/*
 * Binds string tags, padding every tag after the first 7dp on the left so only the first sits
 * flush.
 */
package com.qualeno.member.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.member.adapter.viewholder.MemberBondTagViewHolder

class TagAdapter : HeaderFooterAdapter<String, MemberBondTagViewHolder>() {

    override fun bindItemViewHolder(holder: MemberBondTagViewHolder?, position: Int) {
        // Padding is set in both branches so a recycled holder doesn't keep the padding from its
        // previous position.
        if (position == 0) {
            holder?.itemView?.setPadding(0, 0, 0, 0)
        } else {
            holder?.itemView?.setPadding(DensityUtils.dp2px(7f), 0, 0, 0)
        }
        holder?.bind(get(position))
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): MemberBondTagViewHolder {
        return MemberBondTagViewHolder(parent!!.context)
    }
}
