/*
 * Shows one profit row as three bold columns with only the bottom divider visible. Each column
 * prefers its own left, center or right text and falls back to a date or mode field.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundProfitEntity

class FundProfitHolder(context: Context?) : BaseRecycleViewHolder<FundProfitEntity>(context) {

    init {
        itemView?.findViewById<View>(R.id.top_line)?.setVisibility(View.GONE)
        itemView?.findViewById<View>(R.id.bottom_line)?.setVisibility(View.VISIBLE)
        itemView?.findViewById<IconView>(R.id.item_left)?.paint?.isFakeBoldText = true
        itemView?.findViewById<IconView>(R.id.item_center)?.paint?.isFakeBoldText = true
        itemView?.findViewById<IconView>(R.id.item_right)?.paint?.isFakeBoldText = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_custom_child_item
    }

    override fun bind(entity: FundProfitEntity?) {
        // A null entity leaves all three columns as they were.
        entity?.apply {
            itemView?.findViewById<IconView>(R.id.item_left)?.let {
                // TextUtils.isEmpty is true for both null and empty text, so an entity whose left
                // is empty and whose re_date_str is set shows re_date_str here.
                it.text = if (TextUtils.isEmpty(left)) re_date_str else left
            }

            itemView?.findViewById<IconView>(R.id.item_center)?.let {
                it.text = if (TextUtils.isEmpty(center)) execute_date_str else center
            }

            itemView?.findViewById<IconView>(R.id.item_right)?.let {
                it.text = if (TextUtils.isEmpty(right)) dividend_mode else right
            }

        }

    }
}
