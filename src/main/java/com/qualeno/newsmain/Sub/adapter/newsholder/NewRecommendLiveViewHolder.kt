/*
 * Binds a feed row whose NewsEntity resource is a live item: a theme header or a default header, a
 * follow button, comment and like counts, the title, the time and up to three images in a grid.
 * bind stores the current item in liveEntity, and the follow callbacks check it so that a late
 * response does not change a row that now shows another item. Follow and like clicks first check
 * login, then send a request and update the views on the main thread once it emits. The outside
 * caller wires the more icon through setMoreClickListener, and updateReadState recolors the title.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.api.LiveLikeRequest
import com.qualeno.global.preferences.FollowApi
import com.qualeno.global.preferences.NewsItemBinder
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.news.NewsEntity
import com.qualeno.newsmain.Sub.model.news.RelatedEntity
import com.qualeno.newsmain.Sub.model.news.ResourceLiveEntity
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * Views are looked up by id on each bind and callback rather than held in fields, so every lookup
 * returns the views of the row as it is now.
 */
class NewRecommendLiveViewHolder(context: Context) : BaseRecycleViewHolder<NewsEntity>(context), NewsItemBinder<NewsEntity> {
    override fun getLayoutId(): Int {
        return R.layout.news_recycler_item_live_recommend_new
    }

    /**
     * Set on each bind. The follow callbacks compare against it by identity, and toggleLike reads
     * its id for the request.
     */
    var liveEntity: ResourceLiveEntity? = null
    override fun bind(data: NewsEntity) {
        // Precondition: the resource must be a ResourceLiveEntity; any other type makes this cast
        // throw ClassCastException.
        val liveEntity = data.resource as ResourceLiveEntity
        this.liveEntity = liveEntity

        // A theme gives a header with its image and a link to the theme uri; without one the
        // header shows fixed text and opens the live route.
        if (liveEntity.themeEntity != null) {
            liveEntity.themeEntity?.let { bindTheme(it) }
        } else {
            bindDefaultTheme()
        }
        bindFollowAndComments(data.relatedEntity, liveEntity)
        itemView.setOnClickListener(ItemClickListener(liveEntity))
        val tagView = itemView.findViewById<View>(R.id.tagView)
        // The tag is shown only for items that are not flash items.
        tagView.visible = !liveEntity.isFlash
        val titleView =itemView.findViewById<CustomTextView>(R.id.contentTv)
        titleView.setText(buildTitleText(liveEntity), TextView.BufferType.NORMAL)
        val timeView = itemView.findViewById<CustomTextView>(R.id.timeTv)
        timeView.text = TimeFormatter.format(liveEntity.display_time)
        // The grid is hidden when there are no image uris, so a recycled row does not keep the
        // images of its earlier item.
        if (liveEntity.image_uris != null && liveEntity.image_uris.isNotEmpty()) {
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.VISIBLE
            bindImages(liveEntity.image_uris)
        } else {
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.GONE
        }
        val likeCountTv =itemView.findViewById<CustomTextView>(R.id.likeCountTv)
        // The count text and the icon share the same toggle, and both capture this item's
        // relatedEntity.
        likeCountTv.setOnClickListener {
            toggleLike(data.relatedEntity)
        }
        val liveIv =itemView.findViewById<IconView>(R.id.liveIv)
        liveIv.setOnClickListener {
            toggleLike(data.relatedEntity)
        }
    }

    private fun bindDefaultTheme() {
        val themeIv =itemView.findViewById<WscnImageView>(R.id.themeIv)
        themeIv.visible = false
        val themeTitleTv =itemView.findViewById<CustomTextView>(R.id.themeTitleTv)
        themeTitleTv.text = "见闻7*24快讯"
        val parentLayout = itemView.findViewById<RelativeLayout>(R.id.parentLayout)
        // The default header has no theme to open, so it uses the shared listener with the fixed
        // live route.
        parentLayout.setOnClickListener(LiveLinkClickListener)
    }

    private fun bindTheme(themeEntity: ThemeEntity) {
        val parentLayout = itemView.findViewById<RelativeLayout>(R.id.parentLayout)
        parentLayout.visible = true
        val themeIv =itemView.findViewById<WscnImageView>(R.id.themeIv)
        themeIv.visible = true
        // The uri is resized against the image view before loading.
        val themeUrl = ImageUrlUtils.resize(themeEntity.imageUri, itemView.findViewById(R.id.themeIv))
        ImageLoader.display(themeUrl, itemView.findViewById(R.id.themeIv), 0)
        itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = themeEntity.title
        itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener(ThemeClickListener(themeEntity))
    }

    fun setMoreClickListener(clickListener: View.OnClickListener) {
        val iconView = itemView.findViewById<IconView>(R.id.moreIv)
        iconView.setOnClickListener(clickListener)
    }

    /**
     * The button shows only for an unfollowed theme; a followed theme or a missing theme hides it.
     * The text is set again because a recycled row may still read as followed from showFollowed.
     */
    private fun bindFollowAndComments(relatedEntity: RelatedEntity, resourceEntity: ResourceLiveEntity) {
        if (!relatedEntity.is_theme_followed && resourceEntity.themeEntity!=null){
            itemView.findViewById<CustomTextView>(R.id.followBtn).text = "关注"
            val followView = itemView.findViewById<CustomTextView>(R.id.followBtn)
            followView.visible = true
            bindFollowClick(resourceEntity)
        } else {
            val followView = itemView.findViewById<CustomTextView>(R.id.followBtn)
            followView.visible = false
        }
        val commentView = itemView.findViewById<CustomTextView>(R.id.commentCountTv)
        commentView.text = relatedEntity.commentCountText()
        bindLikeState(relatedEntity)
    }

    /**
     * The icon takes the highlight color when liked and the plain day color otherwise; toggleLike
     * calls this again after a change.
     */
    private fun bindLikeState(relatedEntity: RelatedEntity) {
        val likeCountTv = itemView.findViewById<CustomTextView>(R.id.likeCountTv)
        likeCountTv.text =relatedEntity.likeCountText()
        if (relatedEntity.is_like) {
            val liveIv = itemView.findViewById<IconView>(R.id.liveIv)
            liveIv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
        } else {
            val liveIv = itemView.findViewById<IconView>(R.id.liveIv)
            liveIv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
        }
    }

    /**
     * A non-empty title is wrapped in 【】 ahead of the content, so title "A" and content "B" build
     * "【A】B". The result is parsed as HTML and trimmed, and its newlines are removed so it reads
     * as one paragraph.
     */
    private fun buildTitleText(liveEntity: ResourceLiveEntity): CharSequence {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(liveEntity.title)) {
            sb.append(TextUtils.concat("【", liveEntity.title, "】").toString())
        }
        sb.append(liveEntity.content)
        return TextFormatter.replace(TextFormatter.trim(HtmlTextUtils.fromHtml(sb.toString())), "\n", "")
    }

    private fun bindImages(imageList: List<String>) {
        var imgList = imageList
        // Only the first three images go to the grid.
        if (imageList.size > 3) {
            imgList = imageList.subList(0, 3)
        }
        // After the trim, one image gives span 1 and ratio 2.4642856f, and two or three images
        // give span 3 and ratio 1f.
        val columnSpan = setupImageGrid(imgList)
        // Aspect ratio of each image cell for the given column count
        val ratio = when (columnSpan) {
            0 -> 0f
            1 -> 2.4642856f
            2 -> 1.3363637f
            3-> 1f
            else -> 0f
        }
        val imageAdapter = ImageAdapter(ratio)
        imageAdapter.setData(imgList)
        // The adapter displays the trimmed list but also receives the full uri list here.
        imageAdapter.setImageUrls(imageList)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = imageAdapter
    }

    /**
     * Installs a new GridLayoutManager on each bind with span 3, or span 1 for a single image, and
     * returns that span so bindImages can choose the ratio.
     */
    private fun setupImageGrid(imgList: List<String>): Int {
        var columnSpan = 3
        when {
            imgList.size == 1 -> {
                columnSpan = 1
            }
            imgList.size > 3 && imgList.size == 4 -> {
                columnSpan = 2
            }
        }
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, columnSpan)
        return columnSpan
    }

    /**
     * The listener captures b, the item bound at this time. An empty theme id stops the click
     * before any request is sent.
     */
    private fun bindFollowClick(b: ResourceLiveEntity) {
        itemView.findViewById<CustomTextView>(R.id.followBtn).setOnClickListener {
            val isLogin = AccountManager.getInstance().checkLogin(it.context, true, null)
            if (isLogin) {
                val theme = b.themeEntity?.id
                if (TextUtils.isEmpty(theme)) {
                    return@setOnClickListener
                }
                // On emit the button reads as followed. delay moves the emission to RxJava's
                // computation scheduler, so it returns to the main thread before the button is
                // hidden one second later. Each step acts only while this holder still shows b,
                // and errors go to ErrorIgnoringConsumer.
                FollowApi.follow(theme, false).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    if (liveEntity === b) showFollowed(it)
                }.delay(1, TimeUnit.SECONDS).subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    if (liveEntity === b) hideFollowBtn(it)
                }.subscribe(Consumer { }, ErrorIgnoringConsumer)
            }
        }
    }

    /**
     * Hides the button with an animation; the next bind sets its visibility again.
     */
    private fun hideFollowBtn(theme: String?) {
        val followBtn = itemView.findViewById<CustomTextView>(R.id.followBtn)
        ViewAnimUtils.hide(followBtn)
    }

    /**
     * Marks the button as followed through both its text and its selected state.
     */
    private fun showFollowed(theme: String?) {
        val followBtn = itemView.findViewById<CustomTextView>(R.id.followBtn)
        followBtn.text = "已关注"
        val follow_btn = itemView.findViewById<CustomTextView>(R.id.followBtn)
        follow_btn.isSelected = true
    }

    /**
     * A stateless singleton shared by every holder, used as the error handler of the follow chain.
     */
    private object ErrorIgnoringConsumer : Consumer<Throwable?> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable?) {
            // Follow errors are ignored
        }
    }

    /**
     * content must not be null, because !! throws NullPointerException. Only the title color
     * changes.
     */
    override fun updateReadState(content: NewsEntity?) {
        val colorId = if (content!!.isRead) ThemeColors.readTextColor() else ThemeColors.unreadTextColor()
        val contentTv = itemView.findViewById<CustomTextView>(R.id.contentTv)
        contentTv.setTextColor(ContextCompat.getColor(context, colorId))
    }

    /**
     * A stateless singleton, so every default header shares one instance.
     */
    private object LiveLinkClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            UrlRouter.open("demo://news.example/live", v.context)
        }
    }

    /**
     * Holds the theme from bind time, so a click opens that theme's uri.
     */
    private class ThemeClickListener(val themeEntity: ThemeEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            UrlRouter.open(themeEntity.uri, v.context)
        }
    }

    /**
     * Set on the whole row at each bind, with the live item captured at that time.
     */
    private class ItemClickListener(val liveEntity: ResourceLiveEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            UrlRouter.open(liveEntity.url, v.context)
        }
    }

    /**
     * Sends the opposite of the current flag: is_like false sends like_type "like", and on success
     * the flag turns true and the count rises by one. If liveEntity's id is null or not numeric,
     * the parse error is printed and the request goes out without content_id.
     */
    private fun toggleLike(relatedEntity: RelatedEntity) {
        val isLogin = AccountManager.getInstance().checkLogin(context, true, null)
        if (isLogin) {
            val bundle = Bundle()
            val isLike = relatedEntity.is_like
            bundle.putBoolean("is_like", isLike)
            bundle.putString("like_type", if (isLike) "unlike" else "like")
            bundle.putString("content_type", "article")
            try {
                bundle.putLong("content_id", java.lang.Long.parseLong(liveEntity?.id))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The like flag and count change only after the request emits. If it fails nothing is
            // toggled, and the error is only logged.
            LiveLikeRequest(bundle).toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // The flag and count change only while the state still matches the one captured
                // before the request, so they stay in step.
                if (relatedEntity.is_like == isLike) {
                relatedEntity.is_like=!relatedEntity.is_like
                // Unliking lowers the count, for example from 10 to 9, and bindLikeState then
                // redraws the text and the icon color.
                if (isLike) {
                    relatedEntity.like_count--
                } else {
                    relatedEntity.like_count++
                }
                bindLikeState(relatedEntity)
                }
            } .subscribe(Consumer<Any?> { }, Consumer<Throwable> { it.printStackTrace() })
        }
    }


}
