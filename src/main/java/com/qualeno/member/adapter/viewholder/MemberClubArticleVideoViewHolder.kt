/*
 * Shows a club article row with inline video. It extends the article holder and, as a
 * BannerViewHolder, exposes its media view and media entity to a BannerController given through
 * setVideoController. Each call to bind reads the video arguments from the article resource before
 * calling super.bind, so the media view and getMediaEntity use the new row's data. The play and
 * volume taps go to the controller. The controller's callbacks hide the play icon while a video
 * prepares, swap the volume glyph, and on an error or reset stop playback and show the play icon
 * again.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.view.View
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.banner.BannerController
import com.qualeno.global.banner.BannerViewHolder
import com.qualeno.global.media.WscnMediaEntity
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.model.news.child.ContentArgsEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.member.R
import com.qualeno.member.model.MemberGoldStreamEntity
import com.qualeno.member.model.detail.ResourceArticleEntity
import com.qualeno.member.view.ArticleWithVideoView

class MemberClubArticleVideoViewHolder(context: Context) : MemberClubArticleViewHolder(context),
    BannerViewHolder {

    /**
     * Video arguments of the bound article; null when the resource is not a ResourceArticleEntity,
     * so the media entity is built from a null uri.
     */
    private var contentArgs: ContentArgsEntity? = null
    /**
     * Null until setVideoController is called; until then play and volume taps do nothing.
     */
    private var videoListener: BannerController? = null

    init {
        itemView?.findViewById<ArticleWithVideoView>(R.id.video_view)?.findViewById<IconView>(R.id.tv_voice)?.setOnClickListener {
            videoListener?.toggleVolume(this@MemberClubArticleVideoViewHolder)
        }
        itemView?.findViewById<ArticleWithVideoView>(R.id.video_view)?.findViewById<IconView>(R.id.icon_play)?.setOnClickListener {
            // adapterPosition is read at tap time, so the controller gets the row's current
            // position.
            videoListener?.play(adapterPosition)
        }
    }

    override fun bind(entity: MemberGoldStreamEntity?) {
        // A null entity throws here because of the !! operator.
        contentArgs = (entity!!.resource as? ResourceArticleEntity)?.getVideoEntity()

        // The cover frame and media entity are set before super.bind, so they match the new row.
        itemView.findViewById<ArticleWithVideoView>(R.id.video_view)!!
            .findViewById<WscnMediaView>(R.id.video_holder)?.setFirstFrameUrl(contentArgs?.cover_img_uri)
        itemView.findViewById<ArticleWithVideoView>(R.id.video_view)!!
            .findViewById<WscnMediaView>(R.id.video_holder).mediaEntity = getMediaEntity()
        super.bind(entity)
    }

    override fun onVolumeChanged(opened: Boolean) {
        // The volume icon is made visible on every change, whether the sound was opened or closed.
        itemView.findViewById<IconView>(R.id.tv_voice)?.visibility = View.VISIBLE
        if (opened) {
            itemView.findViewById<IconView>(R.id.tv_voice)?.text =
                ResourceUtils.getString(R.string.icon_volume_opened)
        } else {
            itemView.findViewById<IconView>(R.id.tv_voice)?.text =
                ResourceUtils.getString(R.string.icon_volume_closed)
        }
    }

    override fun onVideoPreparing(view: WscnMediaView?) {
        // Hidden as soon as preparation starts; stopVideo makes it visible again.
        itemView?.findViewById<IconView>(R.id.icon_play)?.visibility = View.GONE
    }

    override fun onVideoPrepared() {
        itemView?.findViewById<IconView>(R.id.icon_play)?.visibility = View.GONE
    }

    override fun setVideoController(listener: BannerController?) {
        this.videoListener = listener
    }

    override fun getMediaView(): WscnMediaView {
        return itemView.findViewById<ArticleWithVideoView>(R.id.video_view).findViewById(R.id.video_holder)
    }

    override fun getMediaEntity(): WscnMediaEntity {
        // The same uri serves as both the key and the source of the entity.
        return WscnMediaEntity.buildEntityWithKey(contentArgs?.uri, contentArgs?.uri)
    }

    override fun onVideoError(error: String?) {
        // A failed video stops this row and shows its play icon again.
        resetVideo()
    }

    override fun onViewRecycled() {
        // Playback is deliberately left untouched here.
    }

    override fun resetVideo() {
        stopVideo()
    }

    /**
     * Stopping playback also brings back the play icon that onVideoPreparing hid.
     */
    private fun stopVideo() {
        // Both views are found from itemView directly, while init reaches them through video_view.
        itemView?.findViewById<WscnMediaView>(R.id.video_holder)?.stopPlayback()
        itemView?.findViewById<IconView>(R.id.icon_play)?.visibility = View.VISIBLE
    }

    /**
     * Only shows the video container; the media itself is set up in bind.
     */
    override fun showVideoView(entity: ResourceArticleEntity) {
        itemView?.findViewById<ArticleWithVideoView>(R.id.video_view)?.visibility = View.VISIBLE
    }

}
