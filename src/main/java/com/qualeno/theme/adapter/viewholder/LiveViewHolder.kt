/*
 * Fills one list row for a theme-detail entry whose resource is a live item: the text, the time, a
 * reading widget, a grid of up to nine images, and star, share and lock controls that depend on
 * the price. bind keeps the entry in detail, fills the text through bindText and builds the image
 * grid through setupImages and setupGridLayout. It then picks which controls to show from
 * is_priced and is_paid. The star button runs toggleStar, which sends a request off the main
 * thread and, only on success, flips the local favorite and redraws the icon. The share click
 * reads the entry saved by the most recent bind.
 */
package com.qualeno.theme.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.qualeno.account.live.FavoriteManager
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.request.social.LiveStarRequest
import com.qualeno.global.preferences.NewsItemBinder
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.global.preferences.VipTextStyler
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.StringFormatUtils as TextUtil
import com.qualeno.helper.utils.text.replace
import com.qualeno.helper.utils.text.trim
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.theme.R
import com.qualeno.theme.R2
import com.qualeno.theme.entity.detail.ResourceLiveEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.theme_recycler_item_live.view.*

class LiveViewHolder(context: Context) : BaseRecycleViewHolder<ThemeDetailEntity>(context), NewsItemBinder<ThemeDetailEntity> {
    // The entry from the last bind call, which responseToShare reads; while it is null a share
    // click does nothing.
    var detail: ThemeDetailEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_live
    }

    init {
        itemView.recyclerView.isFocusable = false
    }

    override fun bind(content: ThemeDetailEntity) {
        detail = content
        // The resource must be a ResourceLiveEntity; bindText and responseToShare cast it the same
        // way.
        val entity = content.resource as ResourceLiveEntity?
        bindText(content)
        // An empty or null image list hides the grid and skips adapter setup.
        if (entity!!.image_uris.isNullOrEmpty()) {
            itemView.recyclerView.visibility = View.GONE
        } else {
            itemView.recyclerView.visibility = View.VISIBLE
            setupImages(entity.image_uris)
        }
        // This branch runs after the image block, so for a priced but unpaid item it hides the
        // grid again even when images were set up just above.
        if (entity.is_priced) {
            if (entity.is_paid) {
                itemView.star.visibility = View.VISIBLE
                itemView.share.visibility = View.VISIBLE
                // The share button shows a share glyph on paid items and a different glyph on free
                // ones.
                itemView.share.text = ResourceUtils.getString(R.string.icon_share)
                itemView.vipLock.visibility = View.GONE
            } else {
                itemView.star.visibility = View.GONE
                itemView.share.visibility = View.GONE
                itemView.vipLock.visibility = View.VISIBLE
                itemView.recyclerView.visibility = View.GONE
            }
        } else {
            itemView.star.visibility = View.GONE
            itemView.vipLock.visibility = View.GONE
            itemView.share.visibility = View.VISIBLE
            itemView.share.text = ResourceUtils.getString(R.string.icon_theme_more)
        }
        // The icon and the listener are set again on every bind, so a recycled holder always acts
        // on the entity it currently shows.
        updateStarIcon(entity)
        itemView.star.setOnClickListener { toggleStar(entity) }
    }

    private fun bindText(entity: ThemeDetailEntity) {
        val detailEntity = entity.resource as ResourceLiveEntity
        // content and content_more are joined before the HTML is parsed, then trimmed, and every
        // newline is removed so the text reads as one paragraph.
        val sequence = HtmlTextUtils
                .fromHtml((detailEntity.content + detailEntity.content_more))
                .trim()
                .replace("\n", "")
        itemView.contentTv.text = sequence
        // With no title, the VIP styling moves to the content text, and the title view is hidden.
        if (TextUtils.isEmpty(detailEntity.title)) {
            itemView.titleTv.visibility = View.GONE
            if (entity.isXgbVipLive) {
                itemView.contentTv.text = VipTextStyler.style(context, sequence)
            }
        } else {
            itemView.titleTv.visibility = View.VISIBLE
            itemView.titleTv.text =
                    if (entity.isXgbVipLive)
                        VipTextStyler.style(context, detailEntity.title)
                    else
                        detailEntity.title
        }
        itemView.timeTv.text = TimeFormatter.format(detailEntity.display_time)
        // Safe calls leave the reading widget untouched if the view is missing.
        itemView?.live_reading?.bindData(detailEntity.live_reading)
    }

    // Title and content switch together between the read and unread colors given by ThemeColors.
    override fun updateReadState(item: ThemeDetailEntity) {
        if (item.isRead) {
            itemView.titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()))
            itemView.contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()))
        } else {
            itemView.titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()))
            itemView.contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()))
        }
    }

    private fun updateStarIcon(entity: ResourceLiveEntity) {
        // The "lives" key must match the one used in toggleStar so that both read and write the
        // same favorite set.
        if (FavoriteManager.isFavorite(entity.id, "lives")) {
            itemView.star.setText(R.string.icon_star)
            itemView.star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
        } else {
            itemView.star.setText(R.string.icon_not_star)
            itemView.star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999))
        }
    }

    private fun toggleStar(entity: ResourceLiveEntity) {
        // Nothing happens unless checkLogin returns true.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            val bundle = Bundle()
            // isStar carries the state before the toggle; the local state flips only after the
            // request succeeds, so a failed request leaves the icon as it was.
            bundle.putBoolean("isStar", FavoriteManager.isFavorite(entity.id, "lives"))
            bundle.putString("nid", entity.id)
            LiveStarRequest(bundle).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        FavoriteManager.toggle(entity.id, "lives")
                        updateStarIcon(entity)
                    }, ErrorConsumer)
        }
    }

    @OnClick(R2.id.share)
    internal fun responseToShare() {
        try {
            this.detail?.let {
                val shareEntity: ShareEntity?
                val themeEntity = it.themeEntity
                // A priced theme shares theme-level data with a fixed VIP text and a bundled
                // picture, while a free one shares this live item.
                if (themeEntity?.is_priced == true) {
                    shareEntity = ShareEntityBuilder()
                            .setShareTitle(themeEntity.title)
                            .setShareContent(ResourceUtils.getString(R.string.live_vip_content))
                            .setImageBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.live_vip_pic))
                            .setImageUrl(themeEntity.image_uri)
                            .setTargetUrl(themeEntity.uri)
                            .build()
                } else {
                    val detailEntity = it.resource as ResourceLiveEntity
                    // The share text joins and trims the same HTML as bindText, but keeps its
                    // newlines.
                    val content = HtmlTextUtils.fromHtml(detailEntity.content + detailEntity.content_more).trim().toString()
                    val content_more = TextUtil.elect(detailEntity.title, content)
                    val themeDetailContent = ResourceUtils.getString(R.string.theme_detail_live_share_content)
                    val shareContent = TextUtil.format(themeDetailContent, it.themeTitle)
                    // The first image is used as the share picture, or an empty URL when there are
                    // none.
                    val url: String = if (!detailEntity.image_uris.isNullOrEmpty()) {
                        detailEntity.image_uris[0]
                    } else {
                        ""
                    }
                    shareEntity = ShareEntityBuilder()
                            .setImageUrl(url)
                            .setShareContent(shareContent)
                            .setShareTitle(content_more)
                            .setTargetUrl("https://news.example" + "/livenews/" + detailEntity.id)
                            .build()
                }
                // Any exception thrown while building or sharing, including the cast of context to
                // Activity, is caught below and only printed.
                shareEntity?.let {
                    ShareHelper.share(context as Activity, shareEntity, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setupImages(images: List<String>) {
        var imageUrls: List<String> = images
        // at most nine images are shown
        if (imageUrls.size > 9) {
            imageUrls = imageUrls.subList(0, 9)
        }
        // The column count picks the image aspect ratio: 3 columns give 1f, 2 give 1.3363637f and
        // 1 gives 1.7922078f; any other count, including 0, gives 0f.
        val spanCount = setupGridLayout(imageUrls)
        val aspectRatio = if (spanCount > 0) {
            when (spanCount) {
                3 -> {
                    1f
                }
                2 -> {
                    1.3363637f
                }
                1 -> {
                    1.7922078f
                }
                else -> 0f
            }
        } else {
            0f
        }
        val imageAdapter = ImageAdapter(aspectRatio)
        imageAdapter.errorImageRes = DensityUtils.dpToPx(5F)
        imageAdapter.paddingEnabled = true
        // The same trimmed list goes to the adapter twice, once as data and once as image URLs.
        imageAdapter.setData(imageUrls)
        imageAdapter.setImageUrls(imageUrls)
        itemView.recyclerView.adapter = imageAdapter
    }

    private fun setupGridLayout(list: List<String>): Int {
        // bind only calls setupImages with a non-empty list, so the count starts at 1 or more: 1
        // to 3 images use as many columns as images, 4 use 2, and 5 to 9 use 3.
        var spanCount = list.size
        // four images form a 2x2 grid, more than four use three columns
        if (spanCount > 3) {
            spanCount = if (spanCount == 4) {
                2
            } else {
                3
            }
        }
        itemView.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        return spanCount
    }

    // One shared handler for failed star requests, which prints the stack trace and changes no UI
    // or favorite state.
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
