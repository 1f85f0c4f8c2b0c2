/*
 * Renders an answered question row. bindData stores the entity in data, then fills the replier's
 * name, avatar and certificate icon, the answer text, the question, the reply time and the reply
 * images. The row click listener is set once in init; it reads data at click time and opens the
 * question detail route with the entity parcelled. Images take one of two paths: a single image is
 * sized from its own width and height and opens the gallery on tap, while several go into a grid
 * RecyclerView whose column count and ImageAdapter ratio come from setupImageGrid.
 */
package com.qualeno.news.qa.adapter.holder

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.ClickCustomTextView
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.model.comment.DiscussImageEntity
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.qa.R
import com.qualeno.news.qa.model.AnsweredEntity

class AnsweredViewHolder(ctx: Context) : BaseRecycleViewHolder<AnsweredEntity>(ctx) {

    /**
     * Installed on answeredImages in init. The multi-image branch of bindImages replaces it with a
     * fresh ImageAdapter, so after such a bind this field is no longer the attached adapter.
     */
    val imageAdapter = ImageAdapter(1.0f)

    /**
     * Read once at construction, before any bind resizes singleImage, so each single-image bind
     * can restore the layout's own height before it recomputes.
     */
    private val singleImageDefaultHeight = this.itemView?.findViewById<WscnImageView>(R.id.singleImage)?.layoutParams?.height

    init {
        this.itemView?.findViewById<ClickCustomTextView>(R.id.answeredA)?.movementMethod = ExpandMovementMethod()
        // data is set by bindData, so this one listener serves every bind; while data is null a
        // click does nothing.
        this.itemView?.setOnClickListener {
            val entity = data
            entity?.let {
                val bundle = Bundle().apply {
                    putParcelable("entity", entity)
                }
                UrlRouter.open("wscn://qualeno.com/qa/question/detail", context, bundle)
            }
        }
        // Three columns by default; setupImageGrid changes the span count whenever several images
        // are bound.
        this.itemView?.findViewById<RecyclerView>(R.id.answeredImages)?.layoutManager = GridLayoutManager(context, 3)
        this.itemView?.findViewById<RecyclerView>(R.id.answeredImages)?.adapter = imageAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.qa_recycler_item_anwered
    }

    override fun bindData(entity: AnsweredEntity?) {
        data = entity
        bindUser(entity)
        bindAnswer(entity)
        this.itemView?.findViewById<TextView>(R.id.answeredQ)?.text = entity?.content ?: ""
        // A missing replied_at falls back to the current time in seconds, so the row shows the
        // time as now.
        this.itemView?.findViewById<TextView>(R.id.answer_time)?.text = TimeFormatter.formatTime(entity?.replied_at ?: System.currentTimeMillis() / 1000)
        bindImages(entity?.getRealReplyImages())
    }

    private fun bindImages(images: List<DiscussImageEntity>?) {
        // With no images the whole image area is hidden.
        if (images.isNullOrEmpty()) {
            this.itemView?.findViewById<RelativeLayout>(R.id.imageLayout)?.visibility = View.GONE
        } else {
            val firstImage = images!![0]
            this.itemView?.findViewById<RelativeLayout>(R.id.imageLayout)?.visibility = View.VISIBLE
            // Both image views are hidden first and exactly one is shown again below, so a
            // recycled row never shows both.
            this.itemView?.findViewById<RecyclerView>(R.id.answeredImages)?.visibility = View.GONE
            this.itemView?.findViewById<WscnImageView>(R.id.singleImage)?.visibility = View.GONE
            if (1 == images.size) {
                // Width requested from formatThumbnail for the shown image. It drops below 400
                // only for tall images over 4096 px; for example, 300x8000 gives
                // min(300*4096/8000, 400) = 153 with integer division.
                var defaultMax = 400
                this.itemView?.findViewById<WscnImageView>(R.id.singleImage)?.visibility = View.VISIBLE
                val imageView = this.itemView.findViewById<WscnImageView>(R.id.singleImage)
                val layoutParams = imageView.layoutParams
                // Default 200dp width and the layout's original height; they stay in effect when
                // either dimension is unknown (0).
                layoutParams.width = DensityUtils.dp2px(200F)
                singleImageDefaultHeight?.let { layoutParams.height = it }
                if (firstImage.width != 0 && firstImage.height != 0) {
                    // Tall or square: height is a third of the screen height and width keeps the
                    // aspect ratio. For example, 1000x2000 on a 1920 px screen gives 640 high and
                    // 1000*640/2000 = 320 wide.
                    if (firstImage.height >= firstImage.width) {
                        if (firstImage.height > 4096) {
                            defaultMax = Math.min(firstImage.width * 4096 / firstImage.height, defaultMax)
                        }
                        layoutParams?.height = DensityUtils.getScreenHeight() / 3
                        layoutParams?.width = firstImage.width * (layoutParams?.height
                                ?: 0) / firstImage.height

                    } else if (firstImage.width > firstImage.height) {
                        // Wide: width is 300dp for sources over 1080 px, else 200dp, and height
                        // follows the ratio. For example, 1600x900 with 300dp = 900 px gives
                        // 900*900/1600 = 506 px high.
                        if (firstImage.width > 1080) {
                            layoutParams?.width = DensityUtils.dp2px(300F)
                        } else {
                            layoutParams?.width = DensityUtils.dp2px(200F)
                        }
                        layoutParams?.height = firstImage.height * (layoutParams?.width
                                ?: 0) / firstImage.width
                    }
                }
                this.itemView?.findViewById<WscnImageView>(R.id.singleImage)?.layoutParams = layoutParams
                val imageUrl = ImageUrlUtils.formatThumbnail(firstImage.uri, defaultMax, 0)
                // formatThumbnail must return non-null here, or the !! throws.
                ImageLoader.loadImage(imageUrl!!, this.itemView?.findViewById<WscnImageView>(R.id.singleImage), 0)
                // The gallery gets the toImageUrl form of the image, not the displayed thumbnail
                // URL; that form stays the raw uri unless a side exceeds 4096.
                this.itemView?.findViewById<WscnImageView>(R.id.singleImage)?.setOnClickListener {
                    val bundle = Bundle().apply {
                        putStringArray("images", arrayOf(toImageUrl(firstImage)))
                    }
                    UrlRouter.open("wscn://qualeno.com/imagegallery", context, bundle)
                }
            } else {
                // A new ImageAdapter is built on each bind with the ratio setupImageGrid returns.
                // setImageUrls gets the raw uris and setGalleryUrls gets the toImageUrl forms, in
                // the same order.
                this.itemView?.findViewById<RecyclerView>(R.id.answeredImages)?.visibility = View.VISIBLE
                val ratio  =setupImageGrid(images)
                val adapter = ImageAdapter(ratio)
                this.itemView?.findViewById<RecyclerView>(R.id.answeredImages)?.adapter = adapter
                val imageUrls = mutableListOf<String>()
                val imageUris = mutableListOf<String>()
                for (entity in images) {
                    imageUrls.add(toImageUrl(entity))
                    imageUris.add(entity.uri)
                }
                adapter.setImageUrls(imageUris)
                adapter.setGalleryUrls(imageUrls)
            }
        }
    }

    /**
     * Despite its name, rows becomes the GridLayoutManager span count, which is the column count:
     * 2 images give 2, 3 give 3, 4 give 2 (two by two), 5 or more give 3. The matching fixed ratio
     * is returned for the caller's ImageAdapter. bindImages calls this only with two or more
     * images, so the 1 and 0 branches are not reached from there.
     */
    private fun setupImageGrid(images: List<DiscussImageEntity>): Float {
        var rows = images.size
        if (rows > 3) {
            if (rows == 4) {
                rows = 2
            } else {
                rows = 3
            }
        }
        val alphaImageRatio = if (rows > 0) {
            when (rows) {
                1 -> {
                    1.7922078F
                }
                2 -> {
                    1.3363637F
                }
                3 -> {
                    1.0f
                }
                else -> {
                    0f
                }
            }
        } else 0f
        this.itemView?.findViewById<RecyclerView>(R.id.answeredImages)?.layoutManager = GridLayoutManager(context, rows)
        return alphaImageRatio
    }

    /**
     * Returns the raw uri unless both sizes are known and a side exceeds 4096. Then, for wide
     * images, it asks formatThumbnail for a width of min(screen width, 4096); otherwise it asks
     * for the width that brings the height to 4096, capped at screen width. For example, 2000x8192
     * gives 1000 on a 1080 px screen. A null entity yields an empty string.
     */
    private fun toImageUrl(entity: DiscussImageEntity?): String {
        if (entity == null) {
            return ""
        }
        val uri = entity.uri
        var scale = -1
        if (entity.width != 0 && entity.height != 0 && (entity.height > 4096 || entity.width > 4096)) {
            if (entity.width > entity.height) {
                scale = Math.min(DensityUtils.getScreenWidth(), 4096)
            } else {
                scale = Math.min(entity.width * 4096 / entity.height, DensityUtils.getScreenWidth())
            }
        }
        var imageUrl = uri
        if (scale > 0) {
            imageUrl = ImageUrlUtils.formatThumbnail(uri, scale, 0)
        }
        return imageUrl
    }

    /**
     * The bold and text-color spans cover only display_name, not the space and suffix. If the
     * entity or reply_user is null, the name, avatar and icon keep their previous content.
     */
    private fun bindUser(entity: AnsweredEntity?) {
        entity?.let {
            it.reply_user?.let {
                val suffix = ResourceUtils.getString(R.string.qa_answer_to_me)
                val dateSpan = SpannableStringBuilder(it.display_name + " " + suffix)
                dateSpan.setSpan(StyleSpan(Typeface.BOLD), 0, it.display_name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                dateSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color)), 0, it.display_name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                this.itemView.findViewById<TextView>(R.id.answeredName).setText(dateSpan)
                val avatarUrl = ImageUrlUtils.formatForView(it.image,this.itemView.findViewById<WscnImageView>(R.id.avatarIv))
                ImageLoader.loadImage(avatarUrl, this.itemView.findViewById<WscnImageView>(R.id.avatarIv), DefaultAvatar.getPlaceholder())
                // Only the first cert icon is shown; a null or empty list hides the icon view.
                if (null != it.cert_icons && it.cert_icons.size > 0) {
                    this.itemView?.findViewById<WscnImageView>(R.id.tag_img)?.visibility = View.VISIBLE
                    val certIconUrl = ImageUrlUtils.formatForView(it.cert_icons[0],this.itemView?.findViewById<WscnImageView>(R.id.tag_img))
                    ImageLoader.loadIcon(certIconUrl, this.itemView?.findViewById<WscnImageView>(R.id.tag_img), DefaultAvatar.getPlaceholder(), 2)
                } else {
                    this.itemView?.findViewById<WscnImageView>(R.id.tag_img)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * An empty reply hides the answer view; for a null entity the view is left as it was.
     */
    private fun bindAnswer(entity: AnsweredEntity?) {
        entity?.let {
            if (TextUtils.isEmpty(it.getRealReplyContent())) {
                this.itemView?.findViewById<ClickCustomTextView>(R.id.answeredA)?.visibility = View.GONE
            } else {
                this.itemView?.findViewById<ClickCustomTextView>(R.id.answeredA)?.visibility = View.VISIBLE
                this.itemView?.findViewById<ClickCustomTextView>(R.id.answeredA)?.text = it.getRealReplyContent()
            }
        }
    }

}
