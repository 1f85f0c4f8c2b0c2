/*
 * Fills one list row for a live-news stream item, whose resource must be a ResourceLiveEntity.
 * bind builds a bracketed headline, the formatted time, a lock prompt, an image grid and either a
 * theme block or a tag, then colors the text by read state through updateReadColor. Tapping the
 * row opens the item's route, records it as read and recolors it at once, so the color changes
 * without a rebind. Because rows are reused, each optional view gets its visibility set in both
 * branches. onSkeletonBind fills only the title with placeholder text.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.model.MemberGoldStreamEntity
import com.qualeno.member.model.detail.ResourceLiveEntity

class MemberGoldLiveHolder(context: Context) : BaseRecycleViewHolder<MemberGoldStreamEntity>(context) {

    override fun getLayoutId(): Int {

        return R.layout.member_gold_item_live
    }

    /**
     * A null entity or a resource of another type throws here, because the non-null assertion and
     * the cast are unchecked.
     */
    override fun bind(entity: MemberGoldStreamEntity?) {
        val data = entity!!.resource as ResourceLiveEntity
        itemView.setOnClickListener { _ ->
            UrlRouter.open("https://news-app.example/livenews/" + data.id, context)
            data.setReadList()
            updateReadColor(true)
        }
        // The trimmed title comes first in brackets and the trimmed body follows. A title "Live "
        // with body " update" gives "【Live】update", and an empty title leaves only the body.
        var content = ""
        if (!TextUtils.isEmpty(data.title)) {
            content += "【" + data.title.trim() + "】"
        }
        if (!TextUtils.isEmpty(data.content_text)) {
            content += data.content_text.trim()
        }
        itemView!!.findViewById<TextView>(R.id.articleTitle).text = content

        val date = TimeFormatter.format(data.display_time)
        itemView!!.findViewById<TextView>(R.id.timeTv).text = date.toString()

        val vipText = data.getVipText()
        // Locked when the content is priced, neither a trial nor paid, and has a VIP label
        val isLocked = data.is_priced && !data.is_trial && !data.is_paid && !TextUtils.isEmpty(vipText)

        itemView.findViewById<IconView>(R.id.lockTv).visible = isLocked
        // The span text is set even when the lock view is hidden, and applySpan styles the icon
        // string inside it.
        val lockText: String = ResourceUtils.getString(R.string.icon_lock_recommend)
        TextSpanUtils.applySpan(lockText + " 本文为" + vipText + "专享 点击解锁", itemView.findViewById<IconView>(R.id.lockTv), lockText, 11)
        // The listener is attached on every bind, but it only opens the purchase route for the
        // item's vip_type when the item is locked.
        itemView.findViewById<IconView>(R.id.lockTv).setOnClickListener {
            if (isLocked) {
                UrlRouter.open("https://news-app.example/member/buy/" + data.vip_type, context)
            }
        }

        // A null or empty list hides the grid, so a reused row shows no images from an earlier
        // item.
        if (data.image_uris == null || data.image_uris.isEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.imageList).visibility = View.GONE
        } else {
            val uris = data.image_uris
            val uriCount = uris.size
            itemView.findViewById<RecyclerView>(R.id.imageList).visibility = View.VISIBLE
            // One image gets a single column with aspect argument 2.65, and any larger count gets
            // three columns with 1.34.
            val adapter = ImageAdapter(if (uriCount == 1) 2.65f else 1.34f)
            itemView.findViewById<RecyclerView>(R.id.imageList).adapter = adapter
            adapter.spacing = DensityUtils.dp(5f)
            itemView.findViewById<RecyclerView>(R.id.imageList).layoutManager = GridLayoutManager(context, if (uriCount == 1) 1 else 3)
            // At most three thumbnails are shown. With 3 URIs all 3 appear, and with 5 URIs only
            // the first 3 appear, while setImageUrls still receives the whole list.
            adapter.setData(if (uriCount < 4) uris else uris.subList(0, 3))
            adapter.setImageUrls(uris)
            adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<String> {
                override fun onViewClick(view: View, item: String, position: Int) {
                    // On a locked item, tapping an image replays the lock view's click, so it
                    // leads to the purchase route instead of the gallery.
                    if (isLocked) {
                        itemView.findViewById<IconView>(R.id.lockTv).performClick()
                    } else {
                        adapter.openGallery(context, position)
                    }
                }

            })
        }

        // The theme block replaces the tag and spacer only when the item is on that channel and
        // has a theme. Otherwise the tag and spacer are shown again.
        if (data.isScChannel() && data.theme != null) {
            itemView.findViewById<LinearLayout>(R.id.themeLayout).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tagTv).visibility = View.GONE
            itemView.findViewById<View>(R.id.blankView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.themeTitle).text = data.theme.title
            val url = ImageUrlUtils.resolveUrl(data.theme.image_uri, itemView.findViewById<OverlayImageView>(R.id.themeImg))
            ImageLoader.load(url, itemView.findViewById<OverlayImageView>(R.id.themeImg), 0, DensityUtils.dp(3f))
            itemView.findViewById<LinearLayout>(R.id.themeLayout).setOnClickListener {
                UrlRouter.open(data.theme.uri, context)
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.themeLayout).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tagTv).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.blankView).visibility = View.VISIBLE
        }

        // This runs last, so every bind restores the color from the stored read state.
        updateReadColor(data.isRead())
    }

    /**
     * Picks the theme's read or unread color and applies it to both the title and the content
     * views.
     */
    private fun updateReadColor(isRead: Boolean) {
        val color = if (isRead)
            ContextCompat.getColor(context, ThemeColors.readColor())
        else
            ContextCompat.getColor(context, ThemeColors.unreadColor())
        itemView.findViewById<TextView>(R.id.articleTitle).setTextColor(color)
        itemView.findViewById<TextView>(R.id.articleContent).setTextColor(color)
    }

    override fun onSkeletonBind(entity: SkeletonEntity?) {
        super.onSkeletonBind(entity)
        // After the base call, the title gets a placeholder span from the skeleton entity, and a
        // null entity leaves the title empty.
        itemView!!.findViewById<TextView>(R.id.articleTitle).text = entity?.getSpannableString(2, 0.5f)
    }
}
