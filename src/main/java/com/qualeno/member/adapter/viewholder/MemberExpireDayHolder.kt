package com.qualeno.member.adapter.viewholder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.member.R
import com.qualeno.member.model.ExpireDayEntity

/**
 * This fixed layout ignores ExpireDayEntity, so any item, even null, renders identically.
 */
class MemberExpireDayHolder(context: Context) : BaseRecycleViewHolder<ExpireDayEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.member_item_expire_day_desc
    }

    // The layout is static; nothing is bound from the entity.
    override fun bind(item: ExpireDayEntity?) {
    }
}
