/*
 * Binds a live news item, a ThemeDetailEntity whose resource is a ResourceLiveEntity, into a row
 * with a theme header, formatted text, time, up to three images, and comment and like counts. bind
 * hands the work to helpers: bindThemeCard or bindPlaceholderTheme fill the header,
 * bindCommentCount and updateLikeState fill the counts, buildTitleText builds the text, and
 * bindImages with setupImageLayoutManager builds the image grid. Both like controls call
 * requestLike, which checks login, sends a LiveLikeRequest, and on each result flips is_like,
 * adjusts like_count and redraws.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.api.LiveLikeRequest
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.theme.R
import com.qualeno.theme.entity.ThemeEntity
import com.qualeno.theme.entity.child.RelatedEntity
import com.qualeno.theme.entity.detail.ResourceLiveEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.theme_recycler_item_follow_live.view.*

class RecommendLiveViewHolder(context:Context) : BaseRecycleViewHolder<ThemeDetailEntity>(context) {

    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_follow_live
    }

    // Set on each bind. requestLike reads its id to fill content_id.
    var resourceEntity:ResourceLiveEntity? = null

    override fun bind(content: ThemeDetailEntity) {
        // The cast fails if resource is of any other type.
        val entity = content.resource as ResourceLiveEntity
        resourceEntity = entity
        content.themeEntity?.let {
            bindThemeCard(it)
        } ?: let {
            bindPlaceholderTheme()
        }

        bindCommentCount(content.relatedEntity)

        itemView.setOnClickListener {
            UrlRouter.route(entity.url,it.context)
        }
        //tagView
        itemView.findViewById<View>(R.id.tagView).visible = !entity.isFlash()
        itemView.contentTv.setText(buildTitleText(entity), TextView.BufferType.NORMAL)
        itemView.timeTv.text = TimeFormatter.format(entity.display_time)
        val uris = entity.image_uris
        // A null or empty image list hides the grid entirely.
        if(uris == null || uris.isEmpty())
            itemView.recyclerView.visibility = View.GONE
        else{
            itemView.recyclerView.visibility = View.VISIBLE
            bindImages(uris)
        }
        itemView.likeCountTv.setOnClickListener {
            requestLike(content.relatedEntity)
        }
        itemView.liveIv.setOnClickListener {
            requestLike(content.relatedEntity)
        }
    }

    private fun bindPlaceholderTheme() {
        itemView.themeIv.visible = false
        itemView.themeTitleTv.text = "见闻7*24快讯"
        itemView.parentLayout.setOnClickListener(LiveClickListener)
    }

    private fun bindThemeCard(entity: ThemeEntity) {
        itemView.parentLayout.visible = true
        itemView.themeIv.visible = true
        val imageUrl = ImageUrlUtils.resizeUrl(entity.imageUrl,itemView.themeIv)
        ImageLoader.loadImage(imageUrl,itemView.themeIv, 0)
        itemView.themeTitleTv.text = entity.title
        itemView.parentLayout.setOnClickListener {
            UrlRouter.route(entity.uri,it.context)
        }
    }

    fun setMoreClickListener(clickListener: View.OnClickListener){
        itemView.moreIv.setOnClickListener(clickListener)
    }

    private fun bindCommentCount(entity: RelatedEntity) {
        itemView.commentCountTv.text = entity.commentCountText()
        updateLikeState(entity)
    }

    private fun updateLikeState(entity: RelatedEntity) {
        itemView.likeCountTv.text = entity.likeCountText()
        if(entity.is_like)
            itemView.liveIv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
        else
            itemView.liveIv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
    }

    private fun buildTitleText(entity: ResourceLiveEntity): CharSequence {
        // Example: title "A" and content "B" give 【A】B, and an empty title gives just B. The
        // result is parsed as HTML, passed through TextFormatter.format, and then has every
        // newline removed.
        val flagsStr = if (!TextUtils.isEmpty(entity.title)) {
            TextUtils.concat("【", entity.title, "】").toString()
        } else ""

        val ssb = flagsStr + entity.content

        val htmlStr = HtmlTextUtils.fromHtml(ssb)

        val strWithGreen = TextFormatter.format(htmlStr)
        return TextFormatter.replace(strWithGreen, "\n", "")
    }

    private fun bindImages(list: List<String?>) {
        // At most three images are shown. For example, five URLs give a grid of the first three,
        // while the full list still goes to setImageUrls.
        val urls = if (list.size > 3) list.subList(0, 3) else list
        val column = setupImageLayoutManager(urls)
        // The aspect ratio passed to ImageAdapter is chosen by the column count that
        // setupImageLayoutManager returns.
        val ratio = when (column) {
            1 -> 2.4642857142857144f
            2 -> 1.3363636363636364f
            3 -> 1f
            else -> 0f
        }
        val adapter = ImageAdapter(ratio)
        adapter.setData(urls)
        adapter.setImageUrls(list)
        itemView.recyclerView.adapter = adapter
    }

    private fun setupImageLayoutManager(list: List<String?>): Int {
        val i:Int
        // One item gives 1 column, and two or three items give 3. The count is set on the
        // GridLayoutManager and also returned, so bindImages can pick a ratio.
        when {
            list.size == 1 -> i = 1
            list.size <= 3 -> i = 3
            list.size == 4 -> i = 2
            else -> i = 3
        }
        itemView.recyclerView.layoutManager = GridLayoutManager(context, i)
        return i
    }

    // A stateless singleton shared by every holder for the placeholder header; it routes to a
    // fixed live page.
    private object LiveClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            UrlRouter.route("app://news.example/live", v.context)
        }
    }

    private fun requestLike(entity: RelatedEntity){
        if (AccountManager.getInstance().verifyLogin(context, true, null)) {
            val args = Bundle().apply {
                // Records the state before the request. The callback reads it back to choose a
                // decrement or an increment, so a liked item with count 10 becomes unliked with 9.
                putBoolean("is_like", entity.is_like)
                putString("like_type", if (entity.is_like) "unlike" else "like")
                putString("content_type", "article")
                try {
                    // If resourceEntity or its id is null or not numeric, parseLong throws, the
                    // stack trace is printed, and the request goes out without content_id.
                    putLong("content_id", java.lang.Long.parseLong(resourceEntity?.id))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val request = LiveLikeRequest(args)

            request.asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Runs on the main thread for each value the request emits. It toggles the
                        // flag, adjusts the count and redraws the like text and color.
                        entity.is_like = !entity.is_like
                        if (args.getBoolean("is_like")) {
                            entity.like_count--
                        } else {
                            entity.like_count++
                        }
                        updateLikeState(entity)
                    }.subscribe()
        }
    }
}
