/*
 * Edit-mode row for a selectable fund list, showing name, code and a check icon. It performs no
 * actions itself. Taps on icon_stick, touches on icon_drag and taps on the row are all forwarded
 * to the listener stored in the row's adapter_click_listener tag. Each call passes the bound
 * entity and the position from the holder_position tag.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundRankItemEntity

class FundMySelectEditHolder(context: Context?) :
    BaseRecycleViewHolder<FundRankItemEntity?>(context) {

    init {
        itemView?.findViewById<IconView>(R.id.icon_stick)?.setOnClickListener {
            // A missing position tag is passed as -1.
            val position = itemView.getTag(R.id.holder_position) as? Int
            (itemView.getTag(R.id.adapter_click_listener) as? HeaderFooterAdapter.OnViewClickListener<Any?>)?.onViewClick(it
                    , data, position ?: -1)
        }
        itemView?.findViewById<IconView>(R.id.icon_drag)?.setOnTouchListener { v, event ->
            v.setTag(R.id.drag_event, event)
            v.setTag(R.id.drag_holder, this)
            val position = itemView.getTag(R.id.holder_position) as? Int
            (itemView.getTag(R.id.adapter_click_listener)
                    as? HeaderFooterAdapter.OnViewClickListener<Any?>)?.onViewClick(v, data, position ?: -1)
            false
        }
        itemView?.setOnClickListener {
            val position = itemView.getTag(R.id.holder_position) as? Int
            (itemView.getTag(R.id.adapter_click_listener) as? HeaderFooterAdapter.OnViewClickListener<Any?>)?.onViewClick(it
                    , data, position ?: -1)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_fund_sort
    }

    override fun bind(item: FundRankItemEntity?) {
        this.data = item
        itemView?.findViewById<CustomTextView>(R.id.title)?.text = item?.name
        itemView?.findViewById<CustomTextView>(R.id.prodCode)?.text = item?.code
        // A null item clears name and code but leaves the check icon as it was last bound.
        if (item != null) {
            // Selected rows get the icon_tag glyph in day_mode_text_color_1482f0; other rows get
            // the unchecked glyph in day_mode_text_color_999999.
            if (item.isSelect) {
                itemView?.findViewById<IconView>(R.id.icon_check)?.setText(R.string.icon_tag)
                itemView?.findViewById<IconView>(R.id.icon_check)?.setTextColor(ContextCompat.getColor(context
                        , R.color.day_mode_text_color_1482f0))
            } else {
                itemView?.findViewById<IconView>(R.id.icon_check)?.setText(R.string.icon_custom_no_check)
                itemView?.findViewById<IconView>(R.id.icon_check)?.setTextColor(ContextCompat.getColor(context,
                    R.color.day_mode_text_color_999999))
            }
        }
    }

}
