/*
 * Requests the user's membership list and shows one card per entry in a given container. On
 * success the callback clears the container, then inflates, adds and binds a MemberCardView for
 * each vip_infos item in order. Each card sets its title, subtitle, arrow and corner image from
 * whether the entry is active, and opens a purchase page for its vip_type on tap.
 */
package com.qualeno.find.Main.member

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.custom.ItemView
import com.qualeno.baseui.customView.IconView
import com.qualeno.find.R
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.RequestCallback

object MemberCardLoader {

    class MemberCardCallback(private val container: ViewGroup) : RequestCallback<MemberInfoListEntity> {
        override fun onSuccess(entity: MemberInfoListEntity?, flag: Boolean) {
            // Clearing first keeps cards from piling up when load runs again on the same
            // container; a null entity or null vip_infos leaves it empty.
            container.removeAllViews()
            entity?.vip_infos?.forEach {
                val card = MemberCardView(container)
                container.addView(card.view)
                card.bindInfo(it)
            }
        }

        override fun onError(code: Int, error: String?) {
        }
    }

    class MemberCardView(parent: ViewGroup) : ItemView {
        private val itemView: View? = LayoutInflater.from(parent.context).inflate(R.layout.member_item_member_card, parent, false)
        private val titleView: TextView? = itemView?.findViewById(R.id.cardTitle)
        private val arrowView: IconView? = itemView?.findViewById(R.id.cardArrow)
        private val contentView: IconView? = itemView?.findViewById(R.id.cardContent)
        private val imageView: WscnImageView? = itemView?.findViewById(R.id.carSubImg)
        override fun getView(): View? = itemView

        fun bindInfo(vip: MemberInfoEntity) {
            titleView!!.text = if (vip.is_vip) vip.name else """开通${vip.name}"""
            arrowView!!.visible = !vip.is_vip
            // end_time is in seconds
            val desc = if (vip.is_vip)
                """${TimeFormatter.formatDate(vip.end_time, "yyyy-MM-dd")}到期"""
            else
                if (vip.end_time > 0)
                    """已过期${(System.currentTimeMillis() / 1000 - vip.end_time) / (24 * 3600)} 天"""
                else
                    vip.short_desc
            // desc is the expiry date for active members; for lapsed ones with a positive end_time
            // it is whole days since expiry, e.g. now 1,000,000 s minus end_time 827,200 s is
            // 172,800 s, or 2 days; otherwise short_desc.
            contentView!!.text = desc
            itemView?.setOnClickListener {
                val url = """https://finance-portal.example/member/buy/${vip.vip_type}"""
                UrlRouter.openUrl(url, itemView!!.context)
                EventTracker.onEvent(itemView!!.context,"me-vipinfo",vip.vip_type)
            }
            // Without a subscript image the view is made INVISIBLE, not GONE, so it still holds
            // its space in the card.
            if(!TextUtils.isEmpty(vip.subscript_image_uri)){
                imageView!!.setVisibility(View.VISIBLE)
                ImageLoader.loadImage(vip.subscript_image_uri,imageView,0)
            }else{
                imageView!!.setVisibility(View.INVISIBLE)
            }
        }
    }

    fun load(container: ViewGroup) {
        try {
            // Exceptions thrown while starting the request are only printed, and the container is
            // left as it was.
            MemberInfoListRequest(MemberCardCallback(container)).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
