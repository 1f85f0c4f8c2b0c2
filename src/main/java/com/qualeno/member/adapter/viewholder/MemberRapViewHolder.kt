/*
 * Binds a paid-reading teaser row whose entity resource must be a MemberRapEntity. Tapping the row
 * opens the reading's uri, while a lock label, shown only for readings that are priced and unpaid,
 * opens its vip_uri.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.widget.TextView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.member.R
import com.qualeno.member.model.MemberGoldStreamEntity
import com.qualeno.member.model.MemberRapEntity

class MemberRapViewHolder(context: Context) : BaseRecycleViewHolder<MemberGoldStreamEntity>(context) {
    override fun bind(entity: MemberGoldStreamEntity?) {
        val liveReadingEntity = (entity!!.resource as MemberRapEntity).live_reading

        itemView.setOnClickListener {

            UrlRouter.open(liveReadingEntity.uri, context)
        }
        itemView.findViewById<TextView>(R.id.rapTitle).text = liveReadingEntity.title

        val showLock = liveReadingEntity.is_priced && !liveReadingEntity.is_paid
        itemView.findViewById<IconView>(R.id.lockTv).visible = showLock

        // The label text joins the lock icon string, a space and a fixed prompt, and highlightIcon
        // is given that icon string as its prefix along with 11.
        val prefix = ResourceUtils.getString(R.string.icon_lock_recommend)
        val text = prefix + " " + "读懂风云变化的市场 点击解锁"
        TextSpanUtils.highlightIcon(text, itemView.findViewById<IconView>(R.id.lockTv), prefix, 11)

        // The lock has its own listener, so taps on it go to vip_uri rather than to the row's uri.
        itemView.findViewById<IconView>(R.id.lockTv).setOnClickListener {
            UrlRouter.open(liveReadingEntity.vip_uri, context)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_club_rap
    }
}
