/*
 * Shows a member component from a MemberComponentEntity either as a playable video with cover and
 * caption or as a still image with caption, inflating member_view_black_desc in every constructor.
 * setBlackVideo fills the video block only for items of type "video" that have a non-empty
 * source_uri, then wires a BlackVideoController into blackVideo and starts playback from the play
 * button or once the player is prepared. setMaster fills the image block only for "image" items
 * and picks the night or day source from the stored night-mode preference. pauseVideo and
 * onDestroy pass straight to the player, so the owner should call them from its own lifecycle.
 */
package com.qualeno.member.view.card

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.qualeno.global.media.WscnMediaEntity
import com.qualeno.global.media.controller.BaseMediaController
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.model.center.MemberComponentEntity
import kotlinx.android.synthetic.main.member_view_black_desc.view.*

class BlackDescView : RelativeLayout {
    // Set to true on entry to setBlackVideo, even when that call then returns early; setMaster
    // never changes it.
    var hasContent = false

    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.member_view_black_desc, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.member_view_black_desc, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.member_view_black_desc, this)
    }


    fun setBlackVideo(entity: MemberComponentEntity) {
        hasContent = true
        // On a missing item, a non-video type or an empty source, the video views keep whatever
        // visibility the layout gives them.
        if (entity.item == null || !TextUtils.equals("video", entity.item.type)) {
            return
        }
        if(TextUtils.isEmpty(entity.item.source_uri)){
            return
        }
        // An empty title leaves videoDesc as it is in the layout.
        if (!TextUtils.isEmpty(entity.title)) {
            videoDesc.visibility = View.VISIBLE
            videoDesc.text = entity.title
        }
        ImageLoader.loadImage(ImageUrlUtils.formatUrl(entity.item.cover_image_uri,coverImage), coverImage, 0)

        videoRL.visibility= View.VISIBLE
        // The same source URI serves as both the entity key and the playback address.
        blackVideo.mediaEntity = WscnMediaEntity.buildEntityWithKey(entity.item.source_uri,entity.item.source_uri)
        blackVideo.setFirstFrameUrl(entity.item.cover_image_uri)
        val controller = BlackVideoController(context)
        blackVideo.setMediaController(controller)
        // A tap toggles between play and pause, shows the controller and hides the play button,
        // which nothing here shows again.
        videoPlay.setOnClickListener {
            if (blackVideo.isPlaying) {
                blackVideo.pause()
            } else {
                blackVideo.start()
            }
            controller.show()
            videoPlay.visibility = View.GONE
        }
        // Playback starts by itself as soon as the player is prepared, with no tap needed.
        blackVideo.setOnPreparedListener { mp -> blackVideo.start();controller.show() }
        // Playback is stopped when the clip ends.
        blackVideo.setOnCompletionListener { blackVideo.stopPlayback() }
    }

    fun setMaster(entity: MemberComponentEntity) {
        if (entity.item == null || !TextUtils.equals("image", entity.item.type)) {
            return
        }
        if(TextUtils.isEmpty(entity.item.source_uri)){
            return
        }

        if (!TextUtils.isEmpty(entity.title)) {
            masterDesc.text =entity.title
            masterDesc.visibility = View.VISIBLE
        }
        val isNightMode = PreferenceUtils.getIsNightMode()
        // With night mode on, source_uri_night is used; only source_uri was checked for emptiness
        // above.
        val url = ImageUrlUtils.formatUrl(if(isNightMode) entity.item.source_uri_night else entity.item.source_uri,masterImage )
        masterImage.aspectRatio = entity.item.ratio
        ImageLoader.loadImage(url, masterImage, 0)
        masterImage.visibility = View.VISIBLE
    }

    fun pauseVideo() {
        blackVideo.pause()
    }

    fun onDestroy() {
        blackVideo.stopPlayback()
    }

    class BlackVideoController(context: Context) : BaseMediaController(context) {

        init {
            setCanTouch(false)
        }

        override fun getControllerLayoutId(): Int {
            return R.layout.member_controller_center_video
        }
    }
}
