/*
 * Lists coupon sort options as tappable labels, styling each one by its select flag. Taps go
 * through the inherited dispatchViewClick with the holder. Because bind only reads the entity, the
 * selected look changes only when the data is updated and the row is rebound.
 */
package com.qualeno.order.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.order.R
import com.qualeno.order.model.CouponSortEntity
import kotlinx.android.synthetic.main.order_recycler_item_sort.view.*

class CouponSortAdapter : HeaderFooterAdapter<CouponSortEntity, CouponSortAdapter.CouponSortHolder>() {
    override fun bindItem(holder: CouponSortHolder, position: Int) {
        // The listener is set on every bind, replacing the one left from the row's previous item.
        holder.itemView.setOnClickListener { dispatchViewClick(it, holder) }
        val content = getRawItem(position)
        holder.bind(content)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CouponSortHolder {
        return CouponSortHolder(parent.context)
    }

    class CouponSortHolder(context: Context) : BaseRecycleViewHolder<CouponSortEntity>(context) {
        override fun bind(content: CouponSortEntity) {
            itemView.sortText.text = content.text
            // The select flag picks both the text colour and the background drawable, so the two
            // always switch together. A recycled row gets both reset and never keeps a previous
            // item's style.
            itemView.sortText.setTextColor(ContextCompat.getColor(context,
                    if (content.select)
                        R.color.day_mode_text_color_1482f0
                    else R.color.day_mode_text_color_999999
            ))
            itemView.sortText.setBackgroundResource(
                    if (content.select)
                        R.drawable.order_coupon_sort_bg
                    else R.drawable.order_coupon_sort_bg_un
            )
        }

        override fun getLayoutId(): Int {
            return R.layout.order_recycler_item_sort
        }

    }

}
