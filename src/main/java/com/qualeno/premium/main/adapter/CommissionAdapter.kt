/*
 * Turns topic entries into commission list rows. The adapter makes one CommissionViewHolder per
 * item row and passes each item to its bind. bind fills the title, the subtitle and a
 * price-per-period line, and routes row taps to the item's uri. It also builds a share button
 * whose leading icon is drawn by an image span, and hands that button's clicks to a poster
 * presenter built from the converted item. The holder's context serves both for routing and, cast
 * to FragmentActivity, for the presenter.
 */
package com.qualeno.premium.main.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.PeriodFormatter
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.distribution.poster.DistributionPosterPresenter
import com.qualeno.premium.R
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.main.util.convert

class CommissionAdapter: HeaderFooterAdapter<TopicDetailEntity, CommissionAdapter.CommissionViewHolder>() {
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): CommissionViewHolder {
        // Every item row gets a new holder built from the parent's context, and viewType is never
        // read, so all item rows share one layout.
        return CommissionViewHolder(parent!!.context)
    }

    override fun bindItem(holder: CommissionViewHolder?, position: Int) {
        holder!!.bind(getItem(position))
    }

    class CommissionViewHolder(context: Context) :  BaseRecycleViewHolder<TopicDetailEntity>(context) {
        override fun getLayoutId(): Int  =  R.layout.paid_recycler_item_commission


        override fun bind(content: TopicDetailEntity) {
            itemView.findViewById<CustomTextView>(R.id.commissionTitle).text = content.title
            itemView.findViewById<CustomTextView>(R.id.commissionContent).text = content.sub_title
            // The price line joins the currency icon glyph, the formatted price, a slash and the
            // formatted period, in that order.
            itemView.findViewById<IconView>(R.id.commissionPrice).text = "${ResourceUtils.getResString(R.string.icon_cny)}${PriceFormatter.format(content.price)}/${PeriodFormatter.format(content.period)}"
            itemView.setOnClickListener { UrlRouter.route(content.uri, context) }

            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_cny_commission)
            // Both sides are 17dp converted to pixels, so the icon is square whatever the
            // drawable's own size.
            drawable?.setBounds(0, 0, DensityUtils.dip2px(17f), DensityUtils.dip2px(17f))
            val imageSpan = VerticalAlignSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
            val shareMoneyIndex = String.format(ResourceUtils.getResString(R.string.premium_distribution_share_money), PriceFormatter.format(content.cash_back))
            // The icon replaces the first of the two leading spaces
            val spannableString = SpannableString("  $shareMoneyIndex")
            // The range 0..1 leaves index 1 as a plain space, so the icon and the share-money text
            // are drawn one space apart.
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            itemView.findViewById<IconView>(R.id.commissionBtn).text = spannableString

            // A new presenter is built on each bind, so a recycled row's button shares the item
            // bound now. The cast requires the holder's context to be a FragmentActivity.
            val poster = DistributionPosterPresenter(context as FragmentActivity, content.convert())
            itemView.findViewById<IconView>(R.id.commissionBtn).setOnClickListener(poster)

            // The vertical image uri may be null. The url resolved against the target view is then
            // loaded into that same view.
            val url = ImageUrlUtils.getImageUrl(content.image?.vertical_image_uri,itemView.findViewById<WscnImageView>(R.id.commissionImage))
            ImageLoader.load(url,itemView.findViewById<WscnImageView>(R.id.commissionImage), 0)
        }

    }
}
