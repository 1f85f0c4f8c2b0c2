/*
 * Shows one question and its reply, read from the AnsweredEntity parcel stored in the launching
 * intent under the key entity. doInitSubViews fills the question text, date and images first, then
 * the reply's HTML body and author line. A single image gets a view sized to its dimensions and a
 * thumbnail URL. Several images go into a grid whose column count and ratio come from
 * setupImageGrid. buildImageUrl supplies the gallery URL for the single image and the thumbnail
 * URLs for the grid.
 */
package com.qualeno.news.qa.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.model.comment.DiscussImageEntity
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.helper.utils.image.ImageUrlUtils as ImageUtlFormatHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.qa.R
import com.qualeno.news.qa.model.AnsweredEntity
import kotlinx.android.synthetic.main.qa_activity_qeustion_detail.*

class QADetailActivity : BaseActivity<Any, WeakHolder<Any>>() {
    override fun doGetContentViewId() = R.layout.qa_activity_qeustion_detail

    // The parcel is read on first access, during doInitSubViews; the result may be null, so every
    // use goes through safe calls.
    private val entityLazy = lazy {
        intent.getParcelableExtra<AnsweredEntity>("entity")
    }

    private val entity by entityLazy

    override fun doInitSubViews(contentView: View?) {
        setStatusBarTranslucentCompat()
        super.doInitSubViews(contentView)
        bindQuestion()
        bindReplyUser()
    }

    private fun bindReplyUser() {
        // The reply header and HTML body are shown only when reply_content is non-empty; otherwise
        // both are hidden.
        if (!TextUtils.isEmpty(entity?.reply_content)) {
            html_layout?.visibility = View.VISIBLE
            header_parent?.visibility = View.VISIBLE
            html_layout?.parserHtml(entity?.reply_content)
            entity?.reply_user?.let {
                val time =
                    TimeFormatter.formatTime(entity?.replied_at ?: System.currentTimeMillis() / 1000)
                val spannableStringBuilder =
                    SpannableStringBuilder("${it.display_name} $time")
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    it.display_name.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.day_mode_text_color)
                    ), 0, it.display_name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                reply_user_name.text = spannableStringBuilder
                ImageLoader.showImage(
                    ImageUtlFormatHelper.formatImageUrl(it.image, reply_avatar),
                    reply_avatar,
                    DefaultAvatar.getResId()
                )
                // Only the first cert icon is shown, as a circle with radius argument 2; with no
                // icons the tag view is hidden.
                if (it.cert_icons != null && it.cert_icons.size > 0) {
                    reply_avatar_tag.visibility = View.VISIBLE
                    ImageLoader.showCircleImage(
                        ImageUtlFormatHelper.formatImageUrl(
                            it.cert_icons[0],
                            reply_avatar_tag
                        ), reply_avatar_tag, DefaultAvatar.getResId(), 2
                    )
                } else {
                    reply_avatar_tag.visibility = View.GONE
                }
            }
        } else {
            html_layout?.visibility = View.GONE
            header_parent?.visibility = View.GONE
        }

    }

    private fun bindQuestion() {
        // Padding is removed and the line limit lifted so the full question text is shown.
        answeredQ?.setPadding(0, 0, 0, 0)
        answeredQ?.maxLines = Integer.MAX_VALUE
        entity?.let {
            answeredQ?.text = it.content
            bindImages(it.images)
            answer_time?.text = TimeFormatter.formatDate(it.created_at)
        }
    }

    private fun bindImages(list: List<DiscussImageEntity>?) {
        // A null or empty list hides the whole image area.
        if (list != null && list.isNotEmpty()) {
            val item = list[0]
            imageLayout?.visibility = View.VISIBLE
            // Both image views are hidden first, then only the one that matches the image count is
            // made visible.
            answeredImages?.visibility = View.GONE
            singleImage?.visibility = View.GONE
            if (list.size == 1) {
                singleImage?.visibility = View.VISIBLE
                // The width defaults to 200dp, and the branches below may replace it.
                val layoutParams = singleImage.layoutParams
                layoutParams.width = DensityUtils.dp2px(200F)
                // maxDimension is the size requested from formatThumbnail; it stays 400 unless a
                // portrait source is taller than 4096 pixels.
                var maxDimension = 400
                when {
                    // With an unknown dimension, the 200dp width is kept and the height stays as
                    // the layout had it.
                    item.width == 0 || item.height == 0 -> {

                    }
                    // The height keeps the aspect ratio: a 2000x1000 source gets 300dp of width
                    // and half that as height.
                    item.height < item.width -> {
                        // wider images get a larger box when the source is high resolution
                        layoutParams.width = DensityUtils.dp2px((if (item.width > 1080) 300 else 200).toFloat())
                        layoutParams.height = layoutParams.width * item.height / item.width
                    }
                    else -> {
                        // For portrait or square sources, a 1000x5000 image gives min(819, 400) =
                        // 400, and a 500x8192 image gives min(250, 400) = 250.
                        if (item.height > 4096) {
                            maxDimension = Math.min(item.width * 4096 / item.height, 400)
                        }
                        layoutParams?.height = DensityUtils.getScreenHeight() / 3
                        // The height is a third of the screen, and the width follows the aspect
                        // ratio in integer math: a 1920px screen gives 640, and a 1000x2000 source
                        // then gets a width of 320.
                        layoutParams?.width = layoutParams.height * item.width / item.height
                    }
                }
                singleImage?.layoutParams = layoutParams
                val imgUrl =
                    ImageUtlFormatHelper.formatThumbnail(
                        item.uri,
                        maxDimension,
                        0
                    )!!
                ImageLoader.showImage(imgUrl, singleImage, 0)
                // The gallery receives the URL from buildImageUrl under the images key, not the
                // 400-capped thumbnail.
                singleImage?.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putStringArray(
                        "images",
                        arrayOf(this@QADetailActivity.buildImageUrl(item))
                    )
                    UrlRouter.open("wscn://qualeno.com/imagegallery", this, bundle)
                }
            } else {
                answeredImages?.visibility = View.VISIBLE
                // setupImageGrid also installs the grid's layout manager, so only the returned
                // ratio needs handling here.
                val ratio = setupImageGrid(list)
                val adapter = ImageAdapter(ratio)
                answeredImages?.adapter = adapter
                val thumbnailUrlList = mutableListOf<String>()
                val uriList = mutableListOf<String>()
                // Inside this loop, entity is the image item and shadows the activity's entity
                // property. The two lists stay index-aligned with the source list.
                for (entity in list) {
                    thumbnailUrlList.add(this@QADetailActivity.buildImageUrl(entity))
                    uriList.add(entity.uri)
                }
                adapter.setImageUrls(uriList)
                adapter.setThumbnailUrls(thumbnailUrlList)
            }
        } else {
            imageLayout?.visibility = View.GONE
        }
    }

    // Images larger than 4096px on a side are requested scaled down
    private fun buildImageUrl(entity: DiscussImageEntity?): String {
        // A null entity yields an empty string.
        if (entity == null) return ""
        val imageUrl = entity.uri
        var maxDimension = -1
        // Scaling applies only when both dimensions are known and one exceeds 4096. Landscape
        // sources get min(screen width, 4096). Others get min(width*4096/height, screen width);
        // for example, 3000x6000 on a 1080px-wide screen gives min(2048, 1080) = 1080.
        if (entity.width != 0 && entity.height != 0 && (entity.height > 4096 || entity.width > 4096)) {
            maxDimension = if (entity.width > entity.height) {
                Math.min(DensityUtils.getScreenWidth(), 4096)
            } else {
                Math.min(entity.width * 4096 / entity.height, DensityUtils.getScreenWidth())
            }
        }
        // maxDimension stays -1 when no scaling applies, and then the raw uri is returned.
        return if (maxDimension > 0) {
            ImageUtlFormatHelper.formatThumbnail(imageUrl, maxDimension, 0)
        } else {
            imageUrl
        }
    }

    // Four images use two columns, five or more use three
    private fun setupImageGrid(list: List<DiscussImageEntity>): Float {
        // Two or three images use that many columns; bindImages calls this only with two or more
        // images.
        var spanCount = list.size
        if (spanCount > 3) {
            spanCount = if (spanCount == 4) 2
            else 3
        }
        var ratio = 0F
        if (spanCount > 0) {
            when (spanCount) {
                1 -> ratio = 1.7922078f
                2 -> ratio = 1.3363637f
                3 -> ratio = 1f
            }
        }
        // The grid gets its column count here as a side effect of computing the ratio.
        answeredImages?.layoutManager = GridLayoutManager(this, spanCount)
        return ratio
    }
}
