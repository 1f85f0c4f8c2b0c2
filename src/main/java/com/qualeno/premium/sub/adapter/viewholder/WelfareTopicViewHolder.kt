/*
 * Shows one topic card in a recycler list. bind unwraps the PremiumResourceEntity with safe casts,
 * first to PremiumTabSubEntity and then to PremiumTopicEntity, so a wrong type only leaves topic
 * null and the views get null text instead of crashing. It fills the cover image, title, subtitle
 * and count and sets the click, then passes the tag label to updateTag and the price to
 * updatePrice. Holders are reused, so each branch of those helpers either sets or clears its view.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.news.child.PremiumProductEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.PremiumTopicClickHandler
import kotlinx.android.synthetic.main.paid_recycler_item_article_by_topic.view.*

/**
 * 专题 ViewHolder
 */
class WelfareTopicViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {

    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_article_by_topic
    }

    override fun bind(content: PremiumResourceEntity) {

        val tabSubEntity = content.entity as? PremiumTabSubEntity

        val topic = tabSubEntity?.resource as? PremiumTopicEntity

        val url = topic?.image?.vertical_image_uri

        // 优先使用竖图，没有时使用横图
        val str = if (url.isNullOrEmpty())
            topic?.image?.horizontal_image_uri
        else
            topic?.image?.vertical_image_uri

        val finalStr = ImageUrlUtils.getUrl(str, itemView.imageView)
        ImageLoader.load(finalStr, itemView.imageView, 0, 0)

        itemView.premiumTv.text = topic?.title
        //点击事件
        itemView.setOnClickListener {
            // The listener is replaced on each bind and captures this bind's topic, which may be
            // null, so a reused holder never opens an earlier item.
            PremiumTopicClickHandler.onTopicClick(topic, context)
        }

        itemView.subTitleTv.text = topic?.sub_title

        // The premium_total_count template is filled with content_count; when there is no topic,
        // that argument is null.
        itemView.countTv.text = StringFormatUtils.format(ResourceUtils.getString(R.string.premium_total_count), topic?.content_count)

        updateTag(content, topic)

        updatePrice(topic?.product)
    }

    private fun updateTag(content: PremiumResourceEntity, topic: PremiumTopicEntity?) {
        val tabSubEntity = content.entity as? PremiumTabSubEntity
        // Branch order sets priority. A "theme" resource type wins over any media flags. The
        // audio-and-video check must come before the single checks, or a topic with both is_audio
        // and is_video true would be labelled audio only.
        when {
            tabSubEntity?.resource_type == "theme" -> {
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_theme)
                itemView.tagTv.visibility = View.VISIBLE
            }
            // Once topic?.is_audio == true holds, topic is smart-cast to non-null, so
            // topic.is_video needs no safe call.
            topic?.is_audio == true && topic.is_video == true -> {
                itemView.tagTv.visibility = View.VISIBLE
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_audio_video)
            }
            topic?.is_audio == true -> {
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_audio)
                itemView.tagTv.visibility = View.VISIBLE
            }
            topic?.is_video == true -> {
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_video)
                itemView.tagTv.visibility = View.VISIBLE
            }
            else -> {
                itemView.tagTv.visibility = View.GONE
            }
        }

    }


    private fun updatePrice(product: PremiumProductEntity?) {
        // With no product the price text is cleared, so nothing from a previous bind is left.
        product ?: run {
            itemView.priceTv.text = ""
            return
        }
        val cny = context.getString(R.string.icon_cny)
        // With several products, min_product_price is shown; otherwise the product's own price is
        // shown. Both are prefixed by the icon_cny string.
        if (product.is_multi_products) {
            itemView.priceTv.text = cny + PriceFormatter.format(product.min_product_price)
        } else {
            itemView.priceTv.text = cny + PriceFormatter.format(product.price)
        }
    }

}
