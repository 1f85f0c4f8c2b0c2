/*
 * Holder for a VIP category filter item whose look depends on its position. The item at position
 * 0, or any negative position, shows the hot icon, a 70dp minimum width and a 17dp top margin, and
 * is marked selected. Every other position resets these attributes. bindItem and bindWithPosition
 * apply this styling and then call bind, which sets only the name.
 */
package com.qualeno.search.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity

class VipCategoryFilterViewHolder(context: Context?) : BaseRecycleViewHolder<VipCategoryBannerEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.search_recycler_item_vip_category_filter
    }


    fun bindItem(position: Int, entity: VipCategoryBannerEntity?) = bindWithPosition(position, entity)

    fun bindWithPosition(position: Int, entity: VipCategoryBannerEntity?) {
        var view=itemView.findViewById<CustomTextView>(R.id.biaodi)
        // The safe cast gives null when the label is not inside a RelativeLayout, and then the
        // margin changes are skipped.
        val params=view.layoutParams as? RelativeLayout.LayoutParams
        // For example, position 0 gets the hot styling, while positions 1, 2 and so on get the
        // plain styling.
        if (position<1){
            itemView?.findViewById<ImageView>(R.id.hot)?.visibility=View.VISIBLE
            view.minWidth=DensityUtils.dpToPx(70f)
            params?.topMargin=DensityUtils.dpToPx(17f)
            itemView?.findViewById<CustomTextView>(R.id.biaodi)?.layoutParams=params
            itemView?.findViewById<CustomTextView>(R.id.biaodi)?.isSelected=true
        }else{
            itemView?.findViewById<ImageView>(R.id.hot)?.visibility=View.GONE
            view.minWidth=0
            params?.topMargin=0
            itemView?.findViewById<CustomTextView>(R.id.biaodi)?.layoutParams=params
            itemView?.findViewById<CustomTextView>(R.id.biaodi)?.isSelected=false
        }
        bind(entity)
    }
    /**
     * Sets only the label text; position styling needs bindWithPosition.
     */
    override fun bind(entity: VipCategoryBannerEntity?) {
        itemView?.findViewById<CustomTextView>(R.id.biaodi)?.text=entity?.name
    }
}
