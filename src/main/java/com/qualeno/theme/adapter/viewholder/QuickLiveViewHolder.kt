/*
 * Renders a theme-detail row for a live reading and decides where its taps go. bind stores the
 * ThemeDetailEntity and hides the whole row when the resource has no live_reading. Otherwise it
 * fills in the title and time, then either the purchase button or the content, and then the star
 * icon. The click handlers are attached once in init and read whatever data is bound at tap time.
 * Row, star and share taps go through isAccessible and fall back to itemClickListener for locked
 * lives. Starring sends a LiveStarRequest off the main thread and, on success, flips
 * FavoriteManager.LiveStarStore and redraws the icon, which is always drawn from that store.
 */
package com.qualeno.theme.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.account.live.FavoriteManager
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.LiveReadingEntity
import com.qualeno.global.request.social.LiveStarRequest
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.theme.R
import com.qualeno.theme.entity.detail.ResourceLiveEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.theme_recycler_item_quick_live.view.*

class QuickLiveViewHolder(context: Context?) : BaseRecycleViewHolder<ThemeDetailEntity>(context) {

    // Set from the bound resource's live_reading in bind and cleared when there is none; the
    // purchase button reads vip_uri from it.
    var liveReading: LiveReadingEntity? = null
    // Supplied by the owner; when set, it takes over the purchase tap completely, and it receives
    // row, star and share taps for lives that isAccessible reports as locked.
    var itemClickListener: View.OnClickListener? = null

    // Listeners are attached once per holder and read data when tapped, so a recycled holder acts
    // on whatever bind last stored.
    init {
        // The origin label does not depend on the bound item, so it is drawn once here instead of
        // in bind.
        bindOrigin()
        itemView?.apply {
            purchase_btn?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemClickListener != null) {
                        itemClickListener?.onClick(v)
                    } else {
                        // With no listener and a null or empty vip_uri, the tap does nothing.
                        if (!TextUtils.isEmpty(liveReading?.vip_uri)) {
                            UrlRouter.open(liveReading?.vip_uri, this@QuickLiveViewHolder.context)
                        }
                    }
                }
            })
        }
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                data?.apply {
                    // The nullable cast turns a missing resource into a no-op click; a resource
                    // that is not a ResourceLiveEntity throws ClassCastException here.
                    var liveEntity: ResourceLiveEntity? = (data?.resource as ResourceLiveEntity?)
                    liveEntity?.apply {
                        // An accessible live opens its live news page built from its id; a locked
                        // one hands the tap to itemClickListener, which may be null.
                        if (isAccessible()) {
                            UrlRouter.open("https://live.example/livenews/${id}", this@QuickLiveViewHolder.context)
                        } else itemClickListener?.onClick(v)
                    }
                }
            }
        })
        itemView?.star?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Locked lives never toggle the star; the tap is passed on to itemClickListener
                // instead.
                if (isAccessible()) toggleStar(data?.resource as ResourceLiveEntity)
                else itemClickListener?.onClick(v)
            }
        })
        itemView?.share?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isAccessible()) {
                    share()
                } else itemClickListener?.onClick(v)
            }
        })
    }

    private fun bindOrigin() {
        val origin = com.qualeno.helper.utils.ResourceUtils.getString(R.string.theme_quick_live_origin)
        // The label is the icon string, a space and the origin string, and only the origin part
        // gets the gray color span.
        val text = "${com.qualeno.helper.utils.ResourceUtils.getString(R.string.icon_quick_live)} $origin"
        TextSpanUtils.setColorSpan(text, itemView.origin,
                origin, ContextCompat.getColor(context, R.color.day_mode_text_color_999999))
    }


    private fun toggleStar(resource: ResourceLiveEntity) {
        // The request is sent only when checkTokenAndNavigate returns true; otherwise nothing
        // changes locally.
        if (AccountManager.getInstance().checkTokenAndNavigate(context, true, null)) {
            val body = Bundle()
            // The server is told the current local state from LiveStarStore, not from the icon,
            // together with the id as "nid".
            body.putBoolean("isStar", FavoriteManager.LiveStarStore.isStarred(resource.id, "lives"))
            body.putString("nid", resource.id)
            val starRequest = LiveStarRequest(body)
            starRequest.toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<String> {
                        // observeOn puts this on the main thread, so the view can be updated
                        // directly; on error, neither the store nor the icon changes.
                        override fun accept(s: String) {
                            // Flip the locally stored star state once the server accepted the change
                            FavoriteManager.LiveStarStore.toggle(resource.id, "lives")
                            updateStarIcon(resource)
                        }
                    }, QuickLiveErrorConsumer)
        }
    }

    // The title is elected between the live title and its tag-stripped, trimmed content plus
    // content_more. The content is the theme title formatted into a string resource. The image is
    // the first image URI or empty, and the target is the live news page for the id.
    private fun share() {
        try {
            data?.apply {
                val themeResourceLiveEntity = data?.resource as ResourceLiveEntity
                val noTagContent = TextFormatter.trim(HtmlTextUtils.removeTags(themeResourceLiveEntity?.content + themeResourceLiveEntity?.content_more)).toString()
                val shareTitle = StringFormatUtils.elect(arrayOf(themeResourceLiveEntity.title, noTagContent))
                val shareContent = StringFormatUtils.format(ResourceUtils.getString(R.string.theme_detail_live_share_content), data?.themeTitle)
                val imageLink = if (themeResourceLiveEntity.image_uris != null
                        && !themeResourceLiveEntity.image_uris.isEmpty())
                    // An empty or null image list gives an empty image URL instead of an index
                    // error.
                    themeResourceLiveEntity.image_uris[0] else ""
                val shareUrl = StringBuilder()
                        .append("https://live.example/livenews/")
                        .append(themeResourceLiveEntity.id).toString()
                val shareEntity: ShareEntity? = ShareEntityBuilder().setImageUrl(imageLink)
                        .setShareContent(shareContent).setShareTitle(shareTitle).setTargetUrl(shareUrl).build()
                // Requires the holder's context to be an Activity; any exception while building or
                // sharing, including that cast, is caught below and only printed.
                shareEntity?.apply { ShareHelper.share(context as Activity, shareEntity, null) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Error handler for star requests; it only prints the stack trace, so a failed request leaves
    // the UI as it was.
    private object QuickLiveErrorConsumer : Consumer<Any> {
        override fun accept(throwable: Any) {
            printError(throwable as Throwable)
        }

        private fun printError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    // Unpriced lives are always accessible; priced ones only once paid for
    private fun isAccessible(): Boolean {
        // Reads is_priced and is_paid on the resource itself, not on its live_reading; with no
        // data bound, the live counts as accessible.
        data?.apply {
            val liveEntity = (this.resource as ResourceLiveEntity)
            return if (liveEntity.is_priced) liveEntity.is_paid else true
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_quick_live
    }

    override fun bind(data: ThemeDetailEntity?) {
        this.data = data
        var resource: ResourceLiveEntity? = data?.resource as ResourceLiveEntity?
        if (resource?.live_reading != null) {
            liveReading = resource?.live_reading
            itemView?.visibility = View.VISIBLE
            bindTitle()
            bindPurchaseState()
        } else {
            liveReading = null
            itemView?.visibility = View.GONE
        }
    }

    private fun bindTitle() {
        data?.apply {
            val resource = this.resource as ResourceLiveEntity?
            resource?.apply {
                // An empty title also clears the text and hides the view, so a recycled row does
                // not keep the previous title.
                if (!TextUtils.isEmpty(this.live_reading.title)) {
                    itemView?.titleTv?.setText(this.live_reading.title)
                    itemView?.titleTv?.visibility = View.VISIBLE
                } else {
                    itemView?.titleTv?.setText("")
                    itemView?.titleTv?.visibility = View.GONE
                }
                // Titles are capped at two lines, cut off with an ending ellipsis.
                itemView?.titleTv?.setMaxLines(2)
                itemView?.titleTv?.setEllipsize(TextUtils.TruncateAt.END)
                // created_at is converted to Long for TimeFormatter; live_reading is asserted
                // non-null, which holds because bind only calls this when it is set.
                itemView.timeTv.setText(TimeFormatter.format(this.live_reading!!.created_at.toLong()))
            }
        }
    }

    private fun bindPurchaseState() {
        data?.apply {
            val resource = this.resource as ResourceLiveEntity?
            resource?.apply {
                this.live_reading?.apply {
                    // A priced, unpaid reading shows only the purchase button; otherwise the
                    // content layout is shown and filled, so content is bound only when it is
                    // visible.
                    if (this.is_priced && !this.is_paid) {
                        itemView?.purchase_btn?.visibility = View.VISIBLE
                        itemView?.liveLayout?.visibility = View.GONE

                    } else {
                        itemView?.purchase_btn?.visibility = View.GONE
                        itemView?.liveLayout?.visibility = View.VISIBLE

                        bindContent(resource)
                    }
                }
                // The star icon is refreshed for every bound live, whether locked or not.
                updateStarIcon(resource)
            }
        }
    }

    private fun updateStarIcon(resource: ResourceLiveEntity) {
        // Starred lives show icon_star in the highlight color resource; others show icon_not_star
        // in the default text color.
        if (FavoriteManager.LiveStarStore.isStarred(resource.id, "lives")) {
            itemView.star.setText(R.string.icon_star)
            itemView.star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
        } else {
            itemView.star.setText(R.string.icon_not_star)
            itemView.star.setTextColor(ContextCompat.getColor(context, com.qualeno.theme.R.color.day_mode_text_color))
        }
    }

    private fun bindContent(resource: ResourceLiveEntity) {
        resource.live_reading?.apply {
            // Tags are removed, the text trimmed and every newline deleted, so multi-line content
            // shows as a single run of text.
            var content = TextFormatter.trim(HtmlTextUtils.removeTags(this.content))
            content = TextFormatter.replace(content, "\n", "")
            itemView.contentTv.setText(content)
        }
    }

}
