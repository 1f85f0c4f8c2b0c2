/*
 * View holder for one VIP category item whose width is fixed by the caller. An item with a
 * non-empty key gets a shaped background, the day-mode text colour and centred text. An item with
 * an empty or null key gets no background, the 999999 text colour and vertically centred text.
 */
package com.qualeno.search.holder

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import me.grantland.widget.AutofitTextView

class AllVipCategoryHolder(context: Context?, itemWidth:Int) : BaseRecycleViewHolder<VipCategoryBannerEntity>(context) {

    init {
        // Only the width is overridden; the height stays as the layout defines it.
        val params = itemView.layoutParams
        params.width=itemWidth
        itemView.layoutParams=params
    }

    override fun getLayoutId(): Int {
        return R.layout.search_recycler_item_all_vip_category
    }

    override fun bind(entity: VipCategoryBannerEntity?) {
        // Keeps the entity as the holder's data before the views are updated.
        data=entity
        itemView.findViewById<AutofitTextView>(R.id.category_tv)?.text=entity?.name
        // Both branches set the background, colour and gravity, so a recycled holder never keeps
        // the other branch's style.
        if (!TextUtils.isEmpty(entity?.key)){
            itemView.background=ResourceUtils.getDrawable(R.drawable.shape_all_vip_category_item)
            itemView.findViewById<AutofitTextView>(R.id.category_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
            itemView.findViewById<AutofitTextView>(R.id.category_tv)?.gravity = Gravity.CENTER
        }else{
            itemView.background=null
            itemView.findViewById<AutofitTextView>(R.id.category_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            itemView.findViewById<AutofitTextView>(R.id.category_tv)?.gravity = Gravity.CENTER_VERTICAL
        }


    }


}
