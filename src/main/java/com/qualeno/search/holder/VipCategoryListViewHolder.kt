/*
 * Holder for one row in a VIP category list. The entity's selected flag drives both the row's
 * selected state and fake-bold text on the name.
 */
package com.qualeno.search.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity

class VipCategoryListViewHolder(context: Context?) : BaseRecycleViewHolder<VipCategoryBannerEntity>(context) {
    init {
        // A transparent background is set once, at construction.
        itemView?.setBackgroundColor(0)
    }
    override fun getLayoutId(): Int {
        return R.layout.search_recycler_item_vip_category_rv
    }
    override fun bind(entity: VipCategoryBannerEntity?) {
        itemView?.findViewById<CustomTextView>(R.id.vip_category_tv)?.text=entity?.name
        // A null entity or flag counts as not selected, so a recycled row is always cleared back
        // to its normal style.
        itemView?.isSelected= entity?.isSelected?:false
        itemView?.findViewById<CustomTextView>(R.id.vip_category_tv)?.paint?.isFakeBoldText=entity?.isSelected?:false
    }
}
