/*
 * Lists PremiumTopicEntity items in rows built by MasterViewHolder from the paid_recycler_item_tab
 * layout. Binding a row first stores the topic in the holder's data field. It then fills the tag
 * label, the cover image, the click handler, the title and author line, and a content count with
 * the last-update time. Skeleton binding instead writes placeholder spans into the same text
 * views.
 */
package com.qualeno.premium.main.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.global.model.news.child.PremiumProductEntity
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoaderHelper
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.util.PremiumTopicClickHandler
import kotlinx.android.synthetic.main.paid_recycler_item_tab.view.*

/**
 * 大师课Adapter
 */
class PremiumMasterAdapter : HeaderFooterAdapter<PremiumTopicEntity, RecyclerView.ViewHolder>() {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only returns MasterViewHolder.
        bindMasterHolder(holder as MasterViewHolder, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMasterHolder(parent, viewType)
    }

    fun createMasterHolder(parent: ViewGroup, viewType: Int): PremiumMasterAdapter.MasterViewHolder {
        val context = parent.context
        return MasterViewHolder(context)
    }

    fun bindMasterHolder(holder: PremiumMasterAdapter.MasterViewHolder, position: Int) {
        // Items are cast to PremiumTopicEntity, and any other raw item type throws
        // ClassCastException.
        val data = getRawItem(position) as PremiumTopicEntity
        holder.bind(data)
    }

    // The data field set in bind is what bindSaleInfo reads its topic from, rather than from its
    // argument.
    class MasterViewHolder(context: Context) : BaseRecycleViewHolder<PremiumTopicEntity>(context) {

        override fun getLayoutId(): Int {
            return R.layout.paid_recycler_item_tab
        }

        override fun bind(content: PremiumTopicEntity) {
            // data must be assigned first. bindSaleInfo, called last, reads the topic back from it
            // and would otherwise see the previous row's topic.
            this.data = content
            // A missing discount writes an empty string, which clears text left by a recycled row.
            itemView.vip_msg.text = content.vip_discount ?: ""
            bindTag(content)
            val url = content.image?.vertical_image_uri ?: ""
            loadImage(url)
            // The listener is reset on every bind and captures this content, so a click handles
            // the topic currently shown.
            itemView.setOnClickListener { v -> PremiumTopicClickHandler.onTopicClick(content, context) }
            bindTitleAndAuthor(content)
            bindSaleInfo(content.product)
        }

        private fun bindSaleInfo(entity: PremiumProductEntity?) {
            // The line is written only when the product is non-null, although its values come from
            // the topic; with no product, the view keeps its earlier text. For content_count 12 it
            // reads 共12篇, then two spaces, then the time formatted as yyyy-MM-dd HH:mm, then 更新.
            if (entity != null) {
                val topic = data as PremiumTopicEntity
                val spannableString = SpannableStringBuilder()
                spannableString.append("共")
                        .append(topic.content_count.toString())
                        .append("篇  ")
                        .append(TimeFormatter.formatTime(topic.most_recent_content_time, "yyyy-MM-dd HH:mm"))
                        .append("更新")
                itemView.subSaleCountTv.text =spannableString
            }
        }

        private fun bindTitleAndAuthor(entity: PremiumTopicEntity?) {
            itemView.titleTv.text = entity?.title?.trim() ?: ""
            itemView.lastArticleTitleTv.text = entity?.sub_title ?: ""
            val author = entity?.author
            var string = ""
            // With no author the text stays empty and the view is hidden. An author whose name and
            // intro are both empty strings yields two spaces, which also hides it.
            if (author != null) {
                string = "${author.display_name}  ${author.author_short_intro}"
            }
            // visibility follows the trimmed text, while the untrimmed text is shown
            if (string.trim().isEmpty()) {
                itemView.subTitleTv.visibility = View.GONE
            } else {
                itemView.subTitleTv.visibility = View.VISIBLE
            }
            itemView.subTitleTv.text = string
        }

        private fun bindThemeEntity(entity: PremiumThemeEntity?) {
            itemView.titleTv.text = entity?.title?.trim() ?: ""
            itemView.lastArticleTitleTv.text = entity?.description ?: ""
            itemView.subTitleTv.visibility = View.GONE
        }

        /**
         * 加载图片
         */
        private fun loadImage(url: String) {
            // The raw url and the target view both go to ImageUrlUtils.buildImageUrl, and the
            // built url is loaded with a mipmap placeholder.
            val loadPicUrl = ImageUrlUtils.buildImageUrl(url, itemView.imageIv)
            ImageLoaderHelper.loadImage(loadPicUrl, itemView.imageIv, R.mipmap.wscn_default_placeholder)
        }

        /**
         * 绑定tag
         */
        private fun bindTag(entity: PremiumTopicEntity?) {
            // Audio and video are tested together first, so a topic with both gets the combined
            // label. Every branch sets visibility, and a null entity hides the tag.
            if (entity != null && entity.is_audio && entity.is_video) {
                //音频、视频同时存在
                itemView.tagTv.visibility = View.VISIBLE
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_audio_video)
            } else if (entity != null && entity.is_audio) {
                //只存在音频
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_audio)
                itemView.tagTv.visibility = View.VISIBLE
            } else if (entity != null && entity.is_video) {
                //只存在视频
                itemView.tagTv.text = ResourceUtils.getString(R.string.premium_video)
                itemView.tagTv.visibility = View.VISIBLE
            } else {
                itemView.tagTv.visibility = View.GONE
            }
        }

        /**
         * 绑定价格
         */
        private fun bindPrice(entity: PremiumProductEntity?) {
            if (entity == null) {
                return
            }
            val icon_cny = context.getString(R.string.icon_cny)
            if (entity.is_multi_products) {
                itemView.payPriceTv.text = icon_cny + PriceFormatter.formatPrice(entity.min_product_price)
            } else {
                itemView.payPriceTv.text = icon_cny + PriceFormatter.formatPrice(entity.price)
            }
        }

        override fun onSkeletonBind(entity: SkeletonEntity) {
            // super runs first. The title and last-article lines then take getSpannableString(1),
            // while the subtitle and sale-count lines pass the fractions 0.2f and 0.15f.
            super.onSkeletonBind(entity)
            itemView.titleTv.text = entity.getSpannableString(1)
            itemView.subTitleTv.text = entity.getSpannableString(0, 0.2f)
            itemView.lastArticleTitleTv.text = entity.getSpannableString(1)
            itemView.subSaleCountTv.text = entity.getSpannableString(0, 0.15f)
        }
    }
}
