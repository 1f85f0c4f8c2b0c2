/*
 * Renders a downloaded audio or video entry, or a topic that groups downloads, as a row in an
 * editable download list. bind fills the tag, then the thumbnail and title, hides the arrow, and
 * finally fills the info line. Any entry with a non-empty topicId is treated as a topic: its tag
 * is hidden, its image and title come from the JSON in topicExtra, and its info line counts the
 * topic's downloaded files. That count is held in realmList and kept current by changeListener.
 * Other entries show a type tag, their own image or a default drawable, and their size plus
 * source.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.download.R
import com.qualeno.news.download.manager2.DownloadTypeParser
import com.qualeno.news.download.manager2.DownloadUtils
import com.qualeno.news.download.manager2.PremiumDownloads
import com.qualeno.news.download.model.DownloadContentType
import io.realm.RealmChangeListener
import io.realm.RealmResults

class EditAudioVideoViewHolder(context: Context) : BaseRecycleViewHolder<DownloadFileRealmEntity>(context) {
    override fun getLayoutId(): Int = R.layout.download_recycler_item_edit_audio_video
    /**
     * Holds the most recent topic query. updateCountText shows 0 while this is null.
     */
    var realmList: RealmResults<DownloadFileRealmEntity>? = null

    // Refreshes the cached-count text whenever the topic's downloaded files change
    val changeListener by lazy {
        // Because the val is lazy, one listener instance is reused for every query this holder
        // attaches it to.
        RealmChangeListener<RealmResults<DownloadFileRealmEntity>> { t ->
            updateCountText()
        }
    }

    /**
     * Set on every bind from the row's cb view. Nothing in this class changes its checked state.
     */
    var checkBox: CheckBox? = null

    override fun bind(content: DownloadFileRealmEntity) {
        itemView?.let {
            // Picks the edge drawable from the night-mode flag on each bind, so a recycled row
            // follows the current theme.
            it.findViewById<ImageView>(R.id.right_image)?.setImageResource(if (StatusBarUtils.isNightMode()) R.drawable.download_edge_night else R.drawable.download_edge)
            it.findViewById<LinearLayout>(R.id.rl_parent)?.background = null
        }
        checkBox = itemView.findViewById(R.id.cb)
        bindTag(content)
        bindThumbnail(content)
        itemView?.findViewById<IconView>(R.id.right_arrow)?.setVisibility(View.GONE)
        // Runs last because it may register the change listener that rewrites updateCount.
        bindCacheInfo(content)
    }

    private fun bindCacheInfo(entity: DownloadFileRealmEntity) {
        // A non-empty topicId makes the info line a file count, not a size.
        if (!TextUtils.isEmpty(entity.topicId)) {
            realmList = PremiumDownloads.findDownloadedFiles(entity.topicId)
            realmList?.addChangeListener(changeListener)
            // Writes the count at once rather than waiting for the listener to report a change.
            updateCountText()
        } else {
            val sb = StringBuilder()
            // Builds, for example, the formatted size of totalLength followed by three spaces and
            // then the source. A null totalLength counts as 0, and an empty source adds nothing
            // after the spaces.
            sb.append(DownloadUtils.formatFileSize(entity?.totalLength ?: 0)).append("   ")
            sb.append(if (TextUtils.isEmpty(entity.source)) "" else entity?.source)
            itemView?.findViewById<CustomTextView>(R.id.updateCount)?.setText(sb.toString())
        }
    }

    private fun updateCountText() {
        // The count is the size of realmList turned into a string, passed as the argument of
        // setting_update_cache_count.
        itemView?.findViewById<CustomTextView>(R.id.updateCount)?.setText(ResourceUtils.getString(R.string.setting_update_cache_count, "${realmList?.size ?: 0}"))
    }

    private fun bindThumbnail(entity: DownloadFileRealmEntity) {
        try {
            // Takes the topic branch only when topicExtra is also non-empty. A topic with empty
            // topicExtra falls to the else branch and uses the entry's own imageUrl and title.
            if (!TextUtils.isEmpty(entity.topicId) && !TextUtils.isEmpty(entity.topicExtra)) {
                // A parse failure, or a null result hitting !!, is caught below. In that case the
                // image and title keep whatever they showed before.
                val topicExtraEntity = JSON.parseObject(entity.topicExtra, TopicExtraEntity::class.java)
                topicExtraEntity!!.let { extra ->
                    ImageLoader.display(ImageUrlUtils.resizeUrl(extra.topicImageUrl, DensityUtils.dp(300f), 0)!!, itemView?.findViewById<WscnImageView>(R.id.image), 0)
                    itemView?.findViewById<CustomTextView>(R.id.titleTv)?.setText(extra.topicTitle)
                }
            } else {
                if (!TextUtils.isEmpty(entity.imageUrl)) {
                    ImageLoader.display(ImageUrlUtils.resizeUrl(entity.imageUrl, DensityUtils.dp(300f), 0)!!, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
                } else {
                    // Without an imageUrl, shows the audio default for AUDIO. Every other type,
                    // including unparsed ones, gets the video default.
                    ImageLoader.display(if (DownloadTypeParser.parseDownloadType(entity.content_type) == DownloadContentType.AUDIO) R.drawable.download_default_audio else R.drawable.download_default_video, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
                }
                itemView?.findViewById<CustomTextView>(R.id.titleTv)?.setText(entity.title)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun bindTag(entity: DownloadFileRealmEntity) {
        if (!TextUtils.isEmpty(entity.topicId)) {
            // Topic rows use GONE, so the tag takes no space at all.
            itemView?.findViewById<CustomTextView>(R.id.tagTv)?.setVisibility(View.GONE)
        } else {
            if (DownloadTypeParser.parseDownloadType(entity.content_type) == DownloadContentType.AUDIO) {
                itemView?.findViewById<CustomTextView>(R.id.tagTv)?.setText(ResourceUtils.getString(R.string.setting_audio))
                itemView?.findViewById<CustomTextView>(R.id.tagTv)?.setVisibility(View.VISIBLE)
            } else if (DownloadTypeParser.parseDownloadType(entity.content_type) == DownloadContentType.VIDEO) {
                itemView?.findViewById<CustomTextView>(R.id.tagTv)?.setText(ResourceUtils.getString(R.string.setting_video))
                itemView?.findViewById<CustomTextView>(R.id.tagTv)?.setVisibility(View.VISIBLE)
            } else {
                // Types other than AUDIO and VIDEO use INVISIBLE, so the tag keeps its space in
                // the layout.
                itemView?.findViewById<CustomTextView>(R.id.tagTv)?.setVisibility(View.INVISIBLE)
            }
        }
    }

}
