/*
 * Fills a detail page header with an article's cover image, source or author line, title, word
 * count and optional price block, plus a horizontal strip of related videos. Callers pass the
 * entity to setArticleData and separately pass the episode list to setRelatedVideo, which hands it
 * to the lazily built adapter and scrolls to the entry whose id matches the entity's. The views
 * come from the layout inflated in init, which runs for every constructor, so both setters can use
 * them.
 */
package com.qualeno.premium.main.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.main.adapter.PaidVideoAdapter
import com.qualeno.premium.sub.model.PaidSubscriptionEntity
import kotlinx.android.synthetic.main.paid_view_detail_header.view.*

class PremiumDetailHeader : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    private val adapter by lazy {
        PaidVideoAdapter()
    }

    init {
        // Inflating into this must come first, because the synthetic view properties used on the
        // next lines resolve only after the layout is attached.
        View.inflate(context, R.layout.paid_view_detail_header, this)
        relatedVideos.adapter = adapter
        relatedVideos.layoutManager = RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }


    fun setRelatedVideo(detailEntity: NewsDetailEntity?, list: List<PaidSubscriptionEntity>?) {
        // A null or empty list returns without touching visibility, so the views keep whatever
        // state they already had.
        if (list != null && list.isNotEmpty()) {
            videoNum.text = "共${list.size}集"
            allVideo.visibility = View.VISIBLE
            videoNum.visibility = View.VISIBLE
            relatedVideos.visibility = View.VISIBLE
            adapter.setData(list)

            // scroll to the video currently shown
            for (data in list.withIndex()) {
                // TextUtils.equals treats two nulls as equal, so with a null entity or id the
                // first entry whose id is also null is chosen; only the first match scrolls.
                if (TextUtils.equals(detailEntity?.id, data.value.id)) {
                    relatedVideos.scrollToPosition(data.index)
                    break
                }
            }
        }
    }

    fun setArticleData(detailEntity: NewsDetailEntity?) {
        // The header is made visible before the null check, so a null entity shows it while the
        // other child views stay as they were.
        visibility = View.VISIBLE

        if (detailEntity == null) return

        val layoutParams = articleImage.layoutParams
        // The image height follows the screen width plus the status bar: a 1080 px width gives
        // 1080 / 1.78 ≈ 606.7, truncated to 606, and a 72 px status bar makes 678.
        layoutParams.height = (DensityUtils.getScreenWidth().toFloat() / 1.78f).toInt() + DensityUtils.getStatusBarHeight()
        articleImage.layoutParams = layoutParams
        ImageLoader.loadImage(ImageUrlUtils.buildImageUrl(detailEntity.image_uri, articleImage), articleImage, 0)
        var name = detailEntity.source_name
        val timeText = TimeFormatter.formatTime(detailEntity.display_time)
        var pre = "来源："
        // The author replaces the source only when source_name is empty and an author exists. The
        // avatar loads only if its URL is non-empty; otherwise authorAvatar keeps its current
        // image.
        if (TextUtils.isEmpty(detailEntity.source_name) && detailEntity.author != null) {
            if (!TextUtils.isEmpty(detailEntity.author?.avatar))
                ImageLoader.loadAvatar(ImageUrlUtils.buildImageUrl(detailEntity.author?.avatar.orEmpty(), authorAvatar), authorAvatar, 0, 0)
            name = detailEntity.author?.display_name
            pre = "作者："
        }
        // Only the name part of the combined line is coloured, not the prefix or the time.
        TextSpanUtils.setHighlightText("$pre$name $timeText", authorName, name, ContextCompat.getColor(context, R.color.day_mode_text_color))

        articleTitle.text = detailEntity.title

        TextSpanUtils.setHighlightText("字数 ${detailEntity.words_count}", articleCount, detailEntity.words_count.toString(), ContextCompat.getColor(context, R.color.day_mode_text_color))

        authorAvatar.visibility = View.VISIBLE
        authorName.visibility = View.VISIBLE
        articleCount.visibility = View.VISIBLE
        articleTitle.visibility = View.VISIBLE

        val commodity = detailEntity.product
        // Without a product the whole buy block is hidden, so a reused header does not keep an
        // earlier article's price.
        if (commodity != null) {
            val unit = ResourceUtils.getString(R.string.icon_cny)
            val price = PriceFormatter.formatPrice(commodity.price)
            //设置价格
            TextSpanUtils.setHighlightTextWithSize("$unit$price/篇", priceTv, "$unit$price", ResourceUtils.getColor(R.color.day_mode_text_color_1482f0), 20)
            //设置购买人数
            buyCount.text = "${commodity.bought_count}人购买"

            buyLayout.visibility = View.VISIBLE
        } else {
            buyLayout.visibility = View.GONE
        }

        divider.visibility = View.VISIBLE
    }

}
