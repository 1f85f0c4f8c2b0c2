/*
 * Binds a promotion row for non-members: title, subtitle and tag text, a price line with the
 * number styled, and a rounded image chosen by night mode. The whole item gets a click listener
 * that does nothing, so taps on the row are consumed here.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.MemberPromotionEntity

class MemberPromotionViewHolder(context: Context) : BaseRecycleViewHolder<MemberPromotionEntity>(context) {
    override fun bind(content: MemberPromotionEntity) {
        itemView.setOnClickListener(NoOpClickListener)
        itemView.findViewById<TextView>(R.id.itemTitle).text = content.title
        itemView.findViewById<TextView>(R.id.itemContent).text = content.subtitle
        itemView.findViewById<TextView>(R.id.itemType).text = content.tag

        // The spans run from index 3 to 3 + param.length because the fixed prefix before the price
        // is exactly three characters; for a price of 99, param is "99" and indices 3 to 5 cover
        // just those digits, in a fixed color, at 20 dp and in bold italic.
        val param = content.price.toString()
        val strTemp = "价值 $param 元/${content.unit}"
        val builder = SpannableStringBuilder(strTemp)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#e0210c")), 3, param.length + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(20, true), 3, param.length + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 3, param.length + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        itemView.findViewById<TextView>(R.id.itemPrice).text = builder

        // The night-mode URI is used when StatusBarUtils reports night mode, then passed through
        // ImageUrlUtils.resolve with the target view before it is loaded with 5 dp corners.
        var imgUri = if (StatusBarUtils.isNightMode()) {
            content.image_uri_night
        } else {
            content.image_uri
        }
        imgUri = ImageUrlUtils.resolve(imgUri, itemView.findViewById<WscnImageView>(R.id.itemImage))
        ImageLoader.loadRounded(imgUri, itemView.findViewById<WscnImageView>(R.id.itemImage), 0, DensityUtils.dp(5f))

    }

    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_unvip
    }

    // Consumes clicks on the item without doing anything.
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
