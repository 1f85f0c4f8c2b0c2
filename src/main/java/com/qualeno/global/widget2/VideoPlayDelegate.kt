/*
 * Drives inline video playback in an activity and switches the view between an inline box and full
 * screen. play attaches a PayVideoControl, saves the view's current size and sets the media
 * entity; the prepared callback starts playback, while completion or the close button calls
 * stopAndExit. The full-screen button only flips the activity's requested orientation. Resizing
 * happens only when onOrientationChanged is called with the new orientation, which uses the saved
 * size and the y from setViewY.
 */
package com.qualeno.global.widget2

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.qualeno.global.media.WscnMediaEntity
import com.qualeno.global.media.controller.MediaControllerConfig
import com.qualeno.global.media.controller.LiveSourceChangeCallback
import com.qualeno.global.media.model.PlayUriEntity
import com.qualeno.global.media.model.PlayUriHelper
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.widget.PayVideoControl
import java.util.ArrayList

class VideoPlayDelegate(val videoView: WscnMediaView, val activity: FragmentActivity) {
    /**
     * Inline size captured by play and restored on return to portrait; both stay 0 until play
     * runs.
     */
    private var savedWidth: Int = 0
    private var savedHeight: Int = 0
    /**
     * Invoked by stopAndExit with the video view, after playback has stopped.
     */
    var fullScreenListener: View.OnClickListener? = null
    protected var control: PayVideoControl? = null
    /**
     * Inline vertical position; landscape moves the view to 0 but keeps this value so portrait can
     * restore it.
     */
    private var viewY = 0F
    private val tag = "VideoPlayDelegate"

    // setViewY, stopAndExit and fullScreenListener under the names the older article page uses.

    fun setVideoY(y: Float) = setViewY(y)

    fun release() = stopAndExit()

    fun setOnCloseListener(listener: View.OnClickListener?) {
        fullScreenListener = listener
    }

    fun setViewY(y: Float) {
        viewY = y
        videoView.y = viewY
    }

    /**
     * Any orientation other than portrait fills the parent at y 0; portrait restores the size
     * saved by play.
     */
    fun onOrientationChanged(orientation: Int) {
        val isPort = orientation == Configuration.ORIENTATION_PORTRAIT
        var y = viewY
        val layoutParams = videoView.layoutParams
        if (isPort.not()) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            y = 0F
        } else {
            layoutParams.width = savedWidth
            layoutParams.height = savedHeight
        }
        videoView.layoutParams = layoutParams
        videoView.y = y
        control?.onScreenOrientationChanged(isPort)
    }

    fun play(playUrl: String, list: List<PlayUriEntity>?, key: String?) {
        if (control == null) {
            control = createControl()
        }
        // If play runs after a landscape resize, MATCH_PARENT is what gets saved as the inline
        // size.
        var layoutParams = videoView.layoutParams
        savedHeight = layoutParams.height
        savedWidth = layoutParams.width
        var bundle = Bundle()
        bundle.putBoolean("full_screen", true)
        bundle.putBoolean("closeOnPlayCompleted", true)
        // Only requests the opposite orientation; the resize follows when onOrientationChanged
        // receives the change.
        control!!.setOnFullScreenListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                activity.requestedOrientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        })
        control!!.setCloseListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                stopAndExit()
            }
        })
        control!!.setConfig(MediaControllerConfig.Builder().setFullScreenEnabled(true).build())
        videoView.setMediaController(control)
        val data = list
        // Source switching is wired only when a URL list is given and playUrl is non-empty;
        // selectDefault picks the starting resolution.
        if (data != null && playUrl.isNotEmpty()) {
            var uriEntity = PlayUriHelper.selectDefault(data)

            control!!.setPlayUrls(data, uriEntity.resolution)
            bundle.putParcelableArrayList("PlayUrlList", data as ArrayList<out Parcelable>?)
            // Choosing another source rebuilds the media entity with the same tag and key and
            // starts it at once.
            control!!.setLiveSourceChangeCallback(LiveSourceChangeCallback { entity ->
                videoView.setMediaEntity(WscnMediaEntity.buildEntityWithKey(entity.uri, tag, key))
                start()
            })
        }
        // Listeners are registered before setMediaEntity below, so they are in place when the
        // entity is set.
        videoView.setOnPreparedListener {
            start()
        }
        videoView.setOnCompletionListener {
            stopAndExit()
        }
        // Unlike completion, an error only stops playback, so orientation and fullScreenListener
        // are left untouched.
        videoView.setOnErrorListener { _, _, _ ->
            videoView.stopPlayback()
            true
        }
        videoView.setMediaEntity(WscnMediaEntity.buildEntityWithKey(playUrl, tag, key))
    }

    fun start() {
        videoView.start()
    }

    private fun createControl(): PayVideoControl {
        return PayVideoControl(activity as Context, false)
    }

    fun stopAndExit() {
        videoView.stopPlayback()
        // A landscape session is forced back to portrait before the listener is told.
        if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        fullScreenListener?.onClick(videoView)
    }

    fun pause() {
        // Any exception from the view while pausing is printed and not rethrown.
        try {
            videoView.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
