/*
 * Draws a section header bar. It shows the title, plus a "view all" label with an arrow when a URL
 * exists. Tapping the bar opens the URL and records a "gold-readmore" event carrying the title.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.model.shit.MemberBarEntity

class MemberBarHolder(context: Context) : MemberVipBaseViewHolder<MemberBarEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_bar
    }

    override fun bind(b: MemberBarEntity?) {
        super.bind(b)
        data = b
        itemView.findViewById<TextView>(R.id.barTitle).text = b?.title
        // A null or empty url leaves the label blank. Any other url shows the two strings joined.
        itemView.findViewById<IconView>(R.id.barMore).text = if (TextUtils.isEmpty(b?.url)) "" else ResourceUtils.getString(R.string.global_search_footer_view_all) + ResourceUtils.getString(R.string.icon_arrow_right)

        itemView?.setOnClickListener {
            // A null bar, or a bar whose url is null, makes the click do nothing.
            b?:return@setOnClickListener
            b.url?.let {
                UrlRouter.openUrl(it, context)
                EventTracker.track(context,"gold-readmore", b.title)
            }
        }
    }
}
