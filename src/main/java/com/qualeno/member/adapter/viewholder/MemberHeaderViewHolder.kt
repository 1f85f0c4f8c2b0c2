/*
 * Fills a membership header card from the member's current VIP info. Defaults are set first: the
 * VIP card image, the regular title image at 74 dp, an end-date description, and a visible renew
 * label that opens the membership page, with the date label hidden. A BLUE or GOLD branch then
 * overrides some of these. The collected values are applied to the views only after the branches.
 * Because holders are reused, every bind resets visibility and listeners so state from a previous
 * item does not carry over.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.activity.MemberTabClubActivity
import com.qualeno.member.model.MemberInfoGroupEntity
import com.qualeno.member.model.VipType

/**
 * The context is cast to FragmentActivity when either club link is tapped, so it must be one for
 * those taps to work.
 */
class MemberHeaderViewHolder(context: Context) :
    BaseRecycleViewHolder<MemberInfoGroupEntity>(context) {


    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_tab_header
    }

    /**
     * Content must not be null; the !! throws otherwise.
     */
    override fun bind(content: MemberInfoGroupEntity?) {
        val info = content!!.info
        val currentVipInfo = info.current_vip_info
        val vipType = currentVipInfo.type
        var drawableRes = R.drawable.card_member_vip
        var headDrawableRes = R.drawable.card_title_regular
        var headEndText =
            TimeFormatter.format(info.current_vip_info.end_time, "yyyy-MM-dd") + ResourceUtils.getResString(
                R.string.member_end_time
            )
        var textColor = Color.parseColor("#6f4d16")
        var headW = 74f


        val memberDateTextView: TextView = itemView.findViewById(R.id.memberUpdate) as TextView
        // Hidden by default; only the BLUE and GOLD branches show it again.
        memberDateTextView.visibility = View.GONE

        val memberRenewalTextView: TextView = itemView.findViewById(R.id.memberRenewal) as TextView
        memberRenewalTextView.visibility = View.VISIBLE
        memberRenewalTextView.text = ResourceUtils.getResString(R.string.member_renew_text)
        val bgShape = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.member_update_rect_bg
        ) as GradientDrawable
        // Default renew background colour; both branches below recolour the date label instead.
        bgShape.setColor(Color.parseColor("#fceecd"))
        memberRenewalTextView.background = bgShape
        memberRenewalTextView.setOnClickListener(MembershipClickListener)

        val memberTimeDescTextView: TextView =
            itemView.findViewById(R.id.memberTimeDesc) as TextView
        // Clears any club-opening listener left from an earlier BLUE bind, so taps do nothing for
        // other types.
        memberTimeDescTextView.setOnClickListener(NoOpClickListener)

        if (vipType == VipType.BLUE) {
            val expireDay = info.getCurrentVipOrFirstInfo().expire_day
            if (info.current_vip_info.end_time != 0L) {
                memberTimeDescTextView.visible = true
            } else {
                // The formatted text is not shown; the description is set after the branches.
                val text =
                    String.format(ResourceUtils.getResString(R.string.member_expire_time_text), expireDay.toString())
                memberTimeDescTextView.visible = true
            }

            // For BLUE, a tap on the description opens the club screen and records the blue_more
            // event.
            memberTimeDescTextView.setOnClickListener { v ->
                ActivityNavigator.open(context as FragmentActivity, MemberTabClubActivity::class.java)
                EventTracker.track(v!!.context, "blue_more")
            }

            drawableRes = R.drawable.card_member_regular

            memberDateTextView.visibility = View.VISIBLE

            memberRenewalTextView.visibility = View.GONE


            // White text for both labels; other types keep their own colour.
            textColor = ContextCompat.getColor(itemView.context, R.color.white)

            // The layout's background must be a GradientDrawable, or this cast throws.
            val bgShape = memberDateTextView.background as GradientDrawable
            bgShape.setColor(Color.parseColor("#6eadf6"))
            memberDateTextView.background = bgShape

            memberDateTextView.text = "升级到VIP"
            memberDateTextView.setOnClickListener(UpgradeClickListener)
            // Replaces the end-date text, so BLUE never shows an end date.
            headEndText = "|   了解投资家CLUB >"
            headW = 74f
        } else if (vipType == VipType.GOLD) {
            drawableRes = R.drawable.card_member_vip
            headDrawableRes = R.drawable.card_title_vip
            headW = 63.3f


            memberDateTextView.visibility = View.VISIBLE
            memberDateTextView.text = "投资家CLUB"
            val bgShape = memberDateTextView.background as GradientDrawable
            bgShape.setColor(Color.parseColor("#fceecd"))
            memberDateTextView.background = bgShape
            memberDateTextView.setOnClickListener { v ->
                ActivityNavigator.open(
                    context as FragmentActivity,
                    MemberTabClubActivity::class.java
                )
            }
        } else {
            // Any other type keeps every default except the text colour.
            textColor =
                ContextCompat.getColor(itemView.context, R.color.day_mode_text_color_eec994)
        }

        itemView.findViewById<WscnImageView>(R.id.cardMemberImage).setActualImageResource(drawableRes)

        // Set after the branches so that the BLUE override of headEndText takes effect.
        memberTimeDescTextView.text = headEndText


        memberRenewalTextView.setTextColor(textColor)
        memberDateTextView.setTextColor(textColor)

        val headImageView: ImageView = itemView.findViewById<ImageView>(R.id.cardTitleImage) as ImageView
        headImageView.setImageResource(headDrawableRes)
        val layoutParams = headImageView.layoutParams
        // For example, headW 63.3 for GOLD becomes DensityUtils.dpToPx(63.3f) pixels. Reassigning
        // layoutParams makes the view lay out again with the new width.
        layoutParams.width = DensityUtils.dpToPx(headW)
        headImageView.layoutParams = layoutParams
    }
}
