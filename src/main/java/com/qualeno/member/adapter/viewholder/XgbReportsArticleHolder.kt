/*
 * Binds one report article row: title, summary, bottom text, an optional image grid, read/unread
 * coloring, a favorite toggle and a share action. Favorite state takes two paths. On bind the icon
 * is set from FavoriteManager.LiveStarStore, and a tap sends ArticleStarRequest, which updates
 * that store on success. Separately, FavoriteStateStore LiveData for the article drives
 * updateFavIcon through a single reusable observer. That observer is moved to the new article on
 * every bind. The holder's context is cast to both LifecycleOwner and FragmentActivity, so it must
 * be an activity of that kind.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.qualeno.account.live.FavoriteManager
import com.qualeno.account.live.FavoriteStateStore
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.request.social.ArticleStarRequest
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.model.xgb.XgbReportArticleEntity
import com.qualeno.rpc.RequestCallback
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import kotlinx.android.synthetic.main.member_recycler_item_stream.view.*

class XgbReportsArticleHolder(context: Context) : BaseRecycleViewHolder<XgbReportArticleEntity>(context) {

    // Mirrors the last favorite state shown by updateFavIcon. The click handler refreshes it from
    // the store before building the request.
    private var starred = false

    // The LiveData currently observed, kept so the next bind can detach favObserver from the
    // previous article's state.
    private var favLiveData: LiveData<Boolean>? = null

    private val favObserver = Observer<Boolean> { status -> updateFavIcon(status) }

    override fun getLayoutId(): Int = R.layout.member_recycler_item_stream

    override fun bind(content: XgbReportArticleEntity?) {
        itemView.titleTv.text = content?.title
        itemView.contentTv.text = content?.content_short
        itemView.bottomTv.text = content?.bottomText
        // content must not be null, because the !! throws otherwise.
        val images = content!!.image_uris
        // The grid shows only when image_score is at least 2 and there is at least one image URI.
        if (content.image_score < 2 || images.isNullOrEmpty()) {
            itemView.imageList.visibility = View.GONE
        } else {
            val length = images!!.size
            itemView.imageList.visibility = View.VISIBLE
            // A single image gets the 2.65f ratio in a one-column grid. Two or more images get
            // 1.34f in a three-column grid.
            val imageAdapter = ImageAdapter(if (length == 1) 2.65f else 1.34f)
            itemView.imageList.adapter = imageAdapter
            imageAdapter.errorImageRes = DensityUtils.toPx(5f)
            itemView.imageList.layoutManager = GridLayoutManager(context, if (length == 1) 1 else 3)
            // At most three thumbnails are shown: 2 images show both, and 5 images show the first
            // three. setImageUrls still receives the full list.
            imageAdapter.setData(if (length < 4) images else images.subList(0, 3))
            imageAdapter.setImageUrls(images)

            //Click still done by the parent
            imageAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any?> {
                override fun onViewClick(view: View?, data: Any?, position: Int) {
                    // Forwards thumbnail taps to the row, so they open the article just like a row
                    // tap.
                    itemView.performClick()
                }
            })
        }

        // Opening the article also marks it as read and recolors the title and summary right away,
        // without waiting for a rebind.
        itemView.setOnClickListener {
            UrlRouter.open(content.uri, context)
            EventTracker.track(context, "dehydration-report", content.title)
            content.setReadList()
            applyReadColor(true)
        }

        // Sets the icon immediately from the star store. The observer attached at the end of bind
        // handles later changes.
        updateFavIcon(FavoriteManager.LiveStarStore.isStarred(content.id, "reports"))

        itemView.favIv.setOnClickListener {
            // Stops here when checkTokenAndNavigate returns false, so no request is sent.
            if (!AccountManager.getInstance().checkTokenAndNavigate(context, true, null)) {
                return@setOnClickListener
            }
            // isStar in the bundle carries the state from before the tap. It is read fresh from
            // the store rather than from the cached field.
            starred = FavoriteManager.LiveStarStore.isStarred(content.id, "reports")
            val bundle = Bundle()
            bundle.putBoolean("isStar", starred)
            bundle.putString("nid", content.id)
            bundle.putString("type", "reports")
            ArticleStarRequest(object : RequestCallback<String>{
                override fun onSuccess(model: String, needUpdate: Boolean) {
                    // Only a successful request touches the local store. On failure the icon keeps
                    // its current state.
                    FavoriteManager.LiveStarStore.updateStar(content.id, "reports")
                }

                override fun onFailure(code: Int, errorMsg: String) {
                }
            },bundle).execute()
        }

        itemView.tagView.setOnClickListener {
            val shareEntity = ShareEntityBuilder()
                .setImageUrl(content.image_uri)
                .setShareTitle(content.title)
                .setShareContent(content.content_short)
                .setTargetUrl(content.uri)
                .build()
            // Requires the holder's context to be a FragmentActivity, otherwise the cast throws.
            ShareHelper.share(context as FragmentActivity, shareEntity, null)
        }

        applyReadColor(content.isRead)

        // Detaches from the previous bind's LiveData first. Without this, a recycled holder would
        // keep receiving favorite updates for an article it no longer shows.
        favLiveData?.removeObserver(favObserver)
        val liveData = FavoriteStateStore.obtain("reports", content.id).getLiveData()
        favLiveData = liveData
        // The observer is tied to the context's lifecycle, so the context must be a LifecycleOwner
        // or the cast throws.
        liveData.observe(context as LifecycleOwner, favObserver)

    }

    private fun applyReadColor(read: Boolean) {
        // Title and summary always share one color, picked from the theme's read or unread color.
        val color = ContextCompat.getColor(context, if (read) ThemeColors.getReadColor() else ThemeColors.getUnreadColor())
        itemView.contentTv.setTextColor(color)
        itemView.titleTv.setTextColor(color)
    }

    // A starred article shows the fav drawable with no text. An unstarred one shows the icon_unfav
    // glyph on a transparent background. The text color switches between the two color resources
    // to match.
    private fun updateFavIcon(update: Boolean) {
        starred = update
        itemView.favIv.setTextColor(ResourceUtils.getColor(if (update) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color_666666))
        if (update) {
            itemView.favIv.text = ""
            itemView.favIv.setBackgroundResource(R.drawable.member_icon_fav)
        } else {
            itemView.favIv.setText(R.string.icon_unfav)
            itemView.favIv.setBackgroundResource(R.color.transparent)
        }
    }

}
