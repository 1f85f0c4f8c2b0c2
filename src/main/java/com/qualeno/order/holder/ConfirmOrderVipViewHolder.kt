/*
 * Renders the VIP row of the order-confirmation list: a gold icon placed on the first character,
 * then the entity's text. Tapping the row logs an analytics event and routes to the entity's URI.
 */
package com.qualeno.order.holder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.order.R
import com.qualeno.order.model.price.ConfirmOrderVipEntity

class ConfirmOrderVipViewHolder(ctx: Context) : BaseRecycleViewHolder<ConfirmOrderVipEntity>(ctx) {

    override fun getLayoutId(): Int {
        return R.layout.order_recycler_item_confirm_order_vip
    }

    override fun bind(entity: ConfirmOrderVipEntity?) {
        // A null entity leaves the row with whatever a previous bind set, including its click
        // listener.
        entity?.let {
            val spannableString = SpannableStringBuilder()
            // The leading "_" is only a one-character slot for the icon span set over range 0..1;
            // the space separates the icon from the text.
            spannableString.append("_ ${entity.vipString}")
            val iconRes = StatusBarUtils.getDrawableByName("find_icon_gold", context)
            // Fixed 25×22 dp bounds give the drawable a size; a drawable with unset bounds draws
            // nothing.
            iconRes?.setBounds(0, 0, DensityUtils.dp2px(25f), DensityUtils.dp2px(22f))
            spannableString.setSpan(VerticalAlignSpan(iconRes, 2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<CustomTextView>(R.id.desc).setText(spannableString)
            itemView.setOnClickListener {
                EventTracker.onEvent(context, "order_joinmember_discount")
                UrlRouter.open(entity.vipUri, context)
            }
        }
    }
}
