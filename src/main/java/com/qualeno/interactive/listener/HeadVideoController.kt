/*
 * Drives the header video of the discussion activity. It wires a WscnMediaView looked up by id, a
 * BaseMediaController, the activity's toggle button and the head play view to one
 * InteractiveEntity. bind sets all of this up once, and only when the entity has a play URL. The
 * toggle button shows or hides the video, and updateExpandText keeps the button label and the
 * activity's scroll layout in step, pausing playback while hidden. pause2 and resume share
 * wasPlaying, so a video that was playing when paused restarts on resume.
 */
package com.qualeno.interactive.listener

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qualeno.global.media.WscnMediaEntity
import com.qualeno.global.media.controller.BaseMediaController
import com.qualeno.global.media.model.PlayUriHelper
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.interactive.IntDiscussionActivity
import com.qualeno.interactive.R
import com.qualeno.interactive.model.InteractiveEntity
import tv.danmaku.ijk.media.player.IMediaPlayer

class HeadVideoController(private val activity: IntDiscussionActivity) {
    fun getActivity(): IntDiscussionActivity {
        return activity
    }

    /**
     * Set by pause2 to the view's playing state, then read and reset to false by resume.
     */
    private var wasPlaying = false
    private var mediaController: BaseMediaController? = null

    fun bind(entity: InteractiveEntity) {
        val c = activity
        // An empty play URL leaves the header untouched. A view that already holds a media entity
        // makes later calls return early and keep the first controller.
        if (!TextUtils.isEmpty(entity.playUrL)) {
            if (c.findViewById<WscnMediaView>(R.id.videoView).mediaEntity != null) {
                return
            }
            val wscn = WscnMediaEntity.buildEntityWithKey(entity.playUrL, "IntDiscussionHeadVideo",
                    PlayUriHelper.parsePlayUris(entity.play_uris))
            c.findViewById<WscnMediaView>(R.id.videoView).mediaEntity = wscn
            c.findViewById<WscnMediaView>(R.id.videoView).setFirstFrameUrl(entity.image_uri)
            val context = c.findViewById<WscnMediaView>(R.id.videoView).context
            mediaController = BaseMediaController(context)
            mediaController?.setTitleActionListener(entity.title, View.OnClickListener { v ->
                if (v.id == R.id.videoBack) {
                    c.onBackPressed()
                }
            })
            mediaController?.setBackgroundColor(ContextCompat.getColor(c, R.color.transparent))
            // The full-screen button flips the requested orientation from the current
            // configuration: portrait asks for landscape, and any other orientation asks for
            // portrait. Exceptions are printed and otherwise ignored.
            mediaController?.setOnFullScreenListener(View.OnClickListener {
                try {
                    val resources = c.resources
                    c.requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            c.findViewById<WscnMediaView>(R.id.videoView).setMediaController(mediaController)
            // Once the player is prepared, the view is made visible, the controls are shown and
            // playback starts. A null player skips all of this.
            c.findViewById<WscnMediaView>(R.id.videoView).setOnPreparedListener(IMediaPlayer.OnPreparedListener { mp ->
                if (mp != null) {
                    c.findViewById<WscnMediaView>(R.id.videoView).visibility = View.VISIBLE
                    mediaController?.show()
                    c.findViewById<WscnMediaView>(R.id.videoView).start()
                }
            })
            // The toggle button and the play overlay both become visible. Tapping the overlay
            // hides it, starts playback, shows the video and asks the activity to update its
            // scroll layout.
            c.videoToggleButton.visibility = View.VISIBLE
            c.headView.playView.visibility = View.VISIBLE
            c.headView.playView.setOnClickListener(View.OnClickListener {
                c.headView.playView.visibility = View.GONE
                c.findViewById<WscnMediaView>(R.id.videoView).start()
                c.findViewById<WscnMediaView>(R.id.videoView).visibility = View.VISIBLE
                c.updateScrollLayout()
            })
            c.videoToggleButton.setOnClickListener(View.OnClickListener {
                if (c.findViewById<WscnMediaView>(R.id.videoView).isShown) {
                    c.findViewById<WscnMediaView>(R.id.videoView).visibility = View.GONE
                } else {
                    c.findViewById<WscnMediaView>(R.id.videoView).visibility = View.VISIBLE
                }
                updateExpandText()
            })
            // The toggle label is set from the current visibility, and the video starts at the
            // height used when the flag is true.
            updateExpandText()
            updateVideoSize(true)
        }
    }

    private fun updateExpandText() {
        val c = activity
        // isShown is also false when an ancestor is hidden, so that case also pauses playback and
        // shows the expand label.
        if (!c.findViewById<WscnMediaView>(R.id.videoView).isShown) {
            c.findViewById<WscnMediaView>(R.id.videoView).pause()
            val down = ResourceUtils.getString(R.string.icon_sort_down)
            val toExpandHint = ResourceUtils.getString(R.string.to_expand_hint)
            // The label is the icon glyph, a space and the hint, and only the hint part is given
            // size 12.
            TextSpanUtils.setSpanSize("$down $toExpandHint", c.videoToggleButton, toExpandHint, 12)
        } else {
            val up = ResourceUtils.getString(R.string.icon_sort_up)
            val toShrinkHint = ResourceUtils.getString(R.string.to_shrink_hint)
            TextSpanUtils.setSpanSize("$up $toShrinkHint", c.videoToggleButton, toShrinkHint, 12)
            mediaController?.show()
        }
        // Runs after every toggle, so the activity can adjust scrolling to the new video
        // visibility.
        c.updateScrollLayout()
    }

    fun updateVideoSize(ln: Boolean) {
        mediaController?.onScreenOrientationChanged(ln)
        val view = activity.findViewById<WscnMediaView>(R.id.videoView)
        val params = view.layoutParams
        // When ln is false the height fills the parent. When ln is true the height is the screen
        // width times 9 divided by 16 in integer math, so a width of 1080 gives 607.
        if (!ln) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            params.height = DensityUtils.getScreenWidth() * 9 / 16
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = params

    }

    fun resume() {
        val c = activity
        if (wasPlaying) {
            c.findViewById<WscnMediaView>(R.id.videoView).start()
        }
        wasPlaying = false
    }

    fun pause2() {
        val c = activity
        // The state is recorded only if not already set, so a second pause2 before resume, with
        // the video already paused, does not turn true back into false.
        if (!wasPlaying) {
            wasPlaying = c.findViewById<WscnMediaView>(R.id.videoView).isPlaying
        }
        c.findViewById<WscnMediaView>(R.id.videoView).pause()
    }

    fun stop() {
        // Stopping leaves wasPlaying unchanged, so a following resume may still call start.
        activity.findViewById<WscnMediaView>(R.id.videoView).stopPlayback()


    }
}
