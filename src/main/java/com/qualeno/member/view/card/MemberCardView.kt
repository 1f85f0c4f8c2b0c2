/*
 * Wraps the member_fragment_view_image layout as an ItemView and fills it from a Bundle in bind.
 * When a MemberCardEntity is stored under "member_card_blue", the card image and its background
 * layer are shown. Otherwise a MemberInfoEntity under "cur_vip_entity" fills the name, end date,
 * avatar and text colours. Both paths end by loading the main image from the chosen url. The
 * companion keeps the last card entity and background view that were bound, and CardBannerPullView
 * toggles them through setBgVisible, so only the most recently bound card's background reacts.
 */
package com.qualeno.member.view.card

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.custom.ItemView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.MemberCardEntity
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.VipType
import kotlinx.android.synthetic.main.member_fragment_view_image.view.*

class MemberCardView(container: ViewGroup) : ItemView {

    // Inflated without attaching to the container; the caller adds it. JvmField exposes it as a
    // plain field.
    @JvmField
    val view: View = LayoutInflater.from(container.context).inflate(R.layout.member_fragment_view_image, container, false)

    override fun getView(): View = view

    fun bind(arguments: Bundle) {
        // Starts from "image_url"; the card branch replaces it with card_image_bg.
        var url: String? = arguments.getString("image_url")
        val cardEntity: MemberCardEntity? = arguments.getParcelable<MemberCardEntity>("member_card_blue")
        if (cardEntity != null) {
            // Example: a card_image_ratio of 3 gives 3.0f for both images; 0 or below falls back
            // to 2.846f.
            val ratio = if (cardEntity.card_image_ratio > 0) cardEntity.card_image_ratio.toFloat() else 2.846f
            view.imageView.aspectRatio = ratio
            url = cardEntity.card_image_bg
            // card_image goes into imageViewBg, while card_image_bg becomes the url loaded into
            // imageView at the end.
            ImageLoader.loadImage(ImageUrlUtils.formatUrl(cardEntity.card_image, view.imageViewBg), view.imageViewBg, 0)
            view.imageViewBg.aspectRatio = ratio
            bgImageView = view.imageViewBg
            // These static references are overwritten on each card bind and never cleared here.
            Companion.cardEntity = cardEntity
        } else {
            view.imageViewBg.visibility = View.GONE
            // Without a card the background layer is hidden and a fixed ratio of 2.82f is used.
            view.imageView.aspectRatio = 2.82f
            val info: MemberInfoEntity? = arguments.getParcelable<MemberInfoEntity>("cur_vip_entity")
            if (info != null) {
                view.memberName.text = StringFormatUtils.firstNotEmpty(arrayOf(info.display_name, info.name))
                // The formatted end date comes first, followed by the member_end_time string.
                view.memberJoinTime.text = TimeFormatter.format(info.end_time, "yyyy-MM-dd") + ResourceUtils.getString(R.string.member_end_time)
                // PLATINUM gets one colour and every other type gets the other; it is applied to
                // both text views.
                val color = Color.parseColor(
                        when (info.type) {
                            VipType.PLATINUM -> "#eec994"
                            else -> "#6f4d16"
                        })
                view.memberName.setTextColor(color)
                view.memberJoinTime.setTextColor(color)
                // Falls back to the signed-in account's avatar when the entity has none.
                val avatarUrl = StringFormatUtils.firstNotEmpty(arrayOf(info.avatar, AccountManager.sharedInstance().getAvatar()))
                ImageUrlUtils.formatUrl(avatarUrl, view.memberAvatar).let {
                    // No avatar load is made when the formatted url is empty.
                    if (!TextUtils.isEmpty(it)) {
                        ImageLoader.loadAvatar(it, view.memberAvatar, 0, 0)
                    }
                }

                view.vipInfoLayout.visibility = View.VISIBLE
            } else {
                // Without member info the info block is hidden, but the "image_url" image is still
                // loaded below.
                view.vipInfoLayout.visibility = View.GONE
            }
        }
        ImageLoader.loadImage(ImageUrlUtils.formatUrl(url, view.imageView), view.imageView, R.color.transparent)
    }

    companion object {
        var bgImageView: WscnImageView? = null

        var cardEntity :MemberCardEntity?=null
        fun setBgVisible(visible: Boolean) {
            // Does nothing until some card entity has been bound.
            if (cardEntity !=null && bgImageView != null) {
                bgImageView?.visibility =if (visible) View.VISIBLE else View.GONE
            }

        }
    }
}
