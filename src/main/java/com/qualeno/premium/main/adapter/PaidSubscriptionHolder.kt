/*
 * Binds one paid subscription entry into a list row and styles it by three flags. is_paid and
 * is_trail choose the status icon and the trial badge, and selected chooses the title colour and
 * the row border. A tap on the row routes to the entry's uri. Each view is looked up again through
 * itemView at every use.
 */
package com.qualeno.premium.main.adapter

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PaidSubscriptionEntity

class PaidSubscriptionHolder(context: Context?) : BaseRecycleViewHolder<PaidSubscriptionEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_paid_subsription
    }

    override fun bind(content: PaidSubscriptionEntity?) {
        content?.let { paidSubscriptionEntity ->
            val iconRes = if (!paidSubscriptionEntity.is_paid && !paidSubscriptionEntity.is_trail) R.string.icon_premium_play_lock else R.string.icon_last_video
            itemView.findViewById<IconView>(R.id.iconTrail).text = "${ResourceUtils.getResString(iconRes)}${if (paidSubscriptionEntity.is_trail) " 试看" else ""}"
            // The text size, background and text colour all switch on is_trail: a trial entry gets
            // 10f white text on a filled rectangle, and any other entry gets 14f grey text on a
            // transparent background.
            itemView.findViewById<IconView>(R.id.iconTrail).textSize = if(paidSubscriptionEntity.is_trail) 10f else 14f
            itemView.findViewById<IconView>(R.id.iconTrail).setBackgroundResource(if(paidSubscriptionEntity.is_trail) R.drawable.order_drawable_rectangle_1482f0 else R.drawable.transparent)
            itemView.findViewById<IconView>(R.id.iconTrail).setTextColor(ContextCompat.getColor(context,if(paidSubscriptionEntity.is_trail) R.color.white else R.color.day_mode_color_cccccc))
            itemView.findViewById<TextView>(R.id.title).text = paidSubscriptionEntity.title
            itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(context,if(paidSubscriptionEntity.selected) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color_666666))
            itemView.findViewById<ConstraintLayout>(R.id.parentLayout).setBackgroundResource(if(paidSubscriptionEntity.selected) R.drawable.paid_rect_border_1482f0 else R.drawable.paid_rect_shape_f6f6f6f)
        }

        // This is set outside the let block, so it is reapplied on every bind. When content is
        // null, content?.uri passes null to the router.
        itemView.findViewById<ConstraintLayout>(R.id.parentLayout).setOnClickListener { UrlRouter.route(content?.uri,context) }

    }
}
