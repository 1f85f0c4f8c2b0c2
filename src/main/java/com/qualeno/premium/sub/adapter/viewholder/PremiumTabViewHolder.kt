/*
 * Binds one premium list row from a PremiumResourceEntity, picking a theme layout or a topic
 * layout by the wrapped entity's resource_type. bind fills the discount line, tag, cover image,
 * click target and title rows, then hands the product to bindProduct for the sale count and price.
 * onSkeletonBind fills placeholder text into the same text views before real data arrives. Rows
 * are reused, so the helpers write empty text or GONE for null data rather than leave earlier
 * values in place.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.model.news.child.PremiumProductEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.format.PriceFormatter as NumberUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.PremiumTopicClickHandler
import kotlinx.android.synthetic.main.paid_recycler_item_tab.view.*

class PremiumTabViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId() = R.layout.paid_recycler_item_tab


    override fun bind(content: PremiumResourceEntity) {
        // Only the exact value "theme" takes this branch. Any other type, or an entity that is not
        // a PremiumTabSubEntity, falls to the topic branch with a possibly null topic.
        if ((content.entity as? PremiumTabSubEntity)?.resource_type == "theme") {
            val theme = (content.entity as? PremiumTabSubEntity)?.resource as? PremiumThemeEntity
            itemView.vip_msg.text = theme?.vip_discount ?: ""
            itemView.tagTv.text = ResourceUtils.getString(R.string.premium_theme)
            itemView.tagTv.visibility = View.VISIBLE

            // image_uri wins when it is non-empty. If it is null or "", image_url is used, and if
            // both are null the empty string is loaded.
            loadImage(if (TextUtils.isEmpty(theme?.image_uri)) theme?.image_url
                ?: "" else theme?.image_uri ?: "")

            itemView.setOnClickListener {
                // Same preference as the image: uri first, url when uri is null or empty.
                UrlRouter.open(if (TextUtils.isEmpty(theme?.uri)) theme?.url ?: "" else theme?.uri
                        ?: "", context)
            }
            // bindTheme always hides the subtitle row, and the tag above is always shown with the
            // theme label.
            bindTheme(theme)
            bindProduct(theme?.product)
        } else {
            val topic = (content.entity as? PremiumTabSubEntity)?.resource as? PremiumTopicEntity
            itemView.vip_msg.text = topic?.vip_discount ?: ""
            bindTags(topic)
            // Topics use only the vertical cover image.
            loadImage(topic?.image?.vertical_image_uri ?: "")
            itemView.setOnClickListener { PremiumTopicClickHandler.onTopicClick(topic, context) }
            bindTopic(topic)
            bindProduct(topic?.product)
        }
    }

    override fun onSkeletonBind(entity: SkeletonEntity) {
        super.onSkeletonBind(entity)
        // These are the four text views that bindTopic, bindTheme and bindProduct later overwrite
        // with real data.
        itemView.titleTv.text = entity.getSpannableString(1)
        itemView.subTitleTv.text = entity.getSpannableString(0, 0.2f)
        itemView.lastArticleTitleTv.text = entity.getSpannableString(1)
        itemView.subSaleCountTv.text = entity.getSpannableString(0, 0.15f)
    }

    // When product is null, the sale count and price views are cleared so that a previous bind or
    // the skeleton leaves nothing in them.
    private fun bindProduct(product: PremiumProductEntity?) {
        if (product != null) {
            val spannable = SpannableStringBuilder()
            // The formatted bought_count is followed directly by the reading suffix string.
            spannable.append(NumberUtils.formatCount(product.bought_count))
                    .append(ResourceUtils.getString(R.string.premium_human_reading))
            itemView.subSaleCountTv.text = spannable
            // A bought product shows the purchased label instead of any price. Both branches set
            // the text colour because a reused row may still hold the other colour.
            if (product.is_paid) {
                itemView.payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
                itemView.payPriceTv.text = ResourceUtils.getString(R.string.premium_already_purchased)
            } else {
                itemView.payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.paid_yellow))
                bindPrice(product)
            }
        } else {
            itemView.subSaleCountTv.text = ""
            itemView.payPriceTv.text = ""
        }
    }

    private fun bindTopic(topic: PremiumTopicEntity?) {
        itemView.titleTv.text = topic?.title?.trim() ?: ""
        itemView.lastArticleTitleTv.text = topic?.sub_title ?: ""
        // The name and intro are joined with two spaces, so an author whose fields are both empty
        // yields "  ".
        val author = topic?.author?.let {
            "${it.display_name}  ${it.author_short_intro}"
        } ?: ""
        // Trimming makes that blank "  " count as empty, which hides the subtitle row instead of
        // showing whitespace.
        if (author.trim().isEmpty()) {
            itemView.subTitleTv.visibility = View.GONE
        } else {
            itemView.subTitleTv.visibility = View.VISIBLE
        }
        itemView.subTitleTv.text = author
    }

    private fun bindTheme(topic: PremiumThemeEntity?) {
        itemView.titleTv.text = topic?.title?.trim() ?: ""
        itemView.lastArticleTitleTv.text = topic?.description ?: ""
        // Only visibility is changed here, so subTitleTv keeps whatever text it last had while
        // hidden.
        itemView.subTitleTv.visibility = View.GONE
    }

    private fun loadImage(url: String) {
        // The raw URL is adjusted for the target view before loading, and the placeholder mipmap
        // shows until the image arrives.
        val imgUrl = ImageUrlUtils.getUrl(url, itemView.imageIv)
        ImageLoader.load(imgUrl, itemView.imageIv, R.mipmap.wscn_default_placeholder)
    }


    private fun bindTags(topic: PremiumTopicEntity?) {
        // Branch order matters: both flags are tested first. If the audio-only case came first, a
        // topic with both flags would be shown as audio only. A null topic, or one with neither
        // flag, hides the tag.
        when {
            topic != null && topic.is_audio && topic.is_video -> {
                itemView.tagTv.visibility = View.VISIBLE
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_audio_video)
            }
            topic != null && topic.is_audio -> {
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_audio)
                itemView.tagTv.visibility = View.VISIBLE
            }
            topic != null && topic.is_video -> {
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_video)
                itemView.tagTv.visibility = View.VISIBLE
            }
            else -> itemView.tagTv.visibility = View.GONE
        }
    }

    private fun bindPrice(product: PremiumProductEntity?) {
        // bindProduct only calls this with a non-null product, so the guard covers other callers.
        if (product == null) {
            return
        }
        val cnyStr = context.getString(R.string.icon_cny)
        // Multi-product items show min_product_price, otherwise price. Either value is prefixed
        // with the currency icon string.
        if (product.is_multi_products) {//最低价
            itemView.payPriceTv.text = cnyStr + PriceFormatter.format(product.min_product_price)
        } else {
            itemView.payPriceTv.text = cnyStr + PriceFormatter.format(product.price)
        }
    }
}
