/*
 * Shows member privilege entries, each with a title, a subtitle whose count is drawn in a
 * highlight color, a day or night icon, and a click that opens the entry's uri and is tracked.
 * After binding, the adapter tells each holder whether it is first (-1), last (1) or in between
 * (0). The holder turns that into a 10dp left margin on the first item and a 10dp right margin on
 * the last item, so only the ends of the list get edge spacing.
 */
package com.qualeno.member.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.model.MemberPrivilegeEntity
import kotlinx.android.synthetic.main.member_recycler_item_privilege.view.*

class MemberPrivilegeAdapter : HeaderFooterAdapter<MemberPrivilegeEntity, MemberPrivilegeAdapter.MemberPrivilegeHolder>() {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MemberPrivilegeHolder {
        return MemberPrivilegeHolder(parent.context)
    }

    override fun bindItemViewHolder(holder: MemberPrivilegeHolder, position: Int) {
        holder.bind(get(position))
        // The first check wins, so with a single item, position 0 is also the last but only gets
        // the left margin.
        if (position == 0) {
            holder.setPosition(-1)
        } else if (position == itemCount - 1) {
            holder.setPosition(1)
        } else {
            holder.setPosition(0)
        }
    }

    class MemberPrivilegeHolder(context: Context) : BaseRecycleViewHolder<MemberPrivilegeEntity>(context) {
        override fun getLayoutId(): Int {
            return R.layout.member_recycler_item_privilege
        }

        override fun bind(content: MemberPrivilegeEntity) {
            itemView.findViewById<TextView>(R.id.privilegeCount).text = content.title
            TextSpanUtils.disableAlign(content.subtitle, itemView.findViewById(R.id.privilegeRemain),
                    content.count.toString(),
                    ContextCompat.getColor(context, R.color.day_mode_renewal_f04149))

            var icon = content.icon
            if (StatusBarUtils.isNightMode()) {
                icon = content.icon_night
            }
            // The optimized url is derived from the chosen icon and the target ImageView, so the
            // layout must contain privilegeIcon.
            val imageUrl = ImageUrlUtils.getOptimizeUrl(icon, itemView.privilegeIcon!!)
            ImageLoader.load(imageUrl, itemView.privilegeIcon, 0)

            itemView.setOnClickListener {
                UrlRouter.go(content.uri, context)
                AccountManager.getInstance().getUserData("user_type")
                EventTracker.trackClickAction(it.context, "gold-rights", content.title)
            }
        }

        fun setPosition(position: Int) {
            val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Both margins are reset first because holders are recycled; a holder that was once
            // first or last would otherwise keep its 10dp margin at a new position.
            params.leftMargin = 0
            params.rightMargin = 0
            when (position) {
                -1 -> {
                    params.leftMargin = DensityUtils.dp2px(10f)
                }
                1 -> {
                    params.rightMargin = DensityUtils.dp2px(10f)
                }
                else -> {
                }
            }
            // Reassigning layoutParams makes the view pick up the changed margins.
            itemView.layoutParams = params


        }

    }
}
