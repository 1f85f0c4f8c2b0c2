/*
 * Plays a live room's stream inside a WscnMediaView and ties playback to the hosting activity's
 * lifecycle. The constructor first registers application-wide activity callbacks, then builds a
 * transparent BaseMediaController that has an orientation toggle. bindEntity must be called to
 * supply the LiveRoomEntity. It sets the source, passes the live flag to the controller, attaches
 * the activity's title bar and starts playback. The stored entity is also read by the controller's
 * setAnchorView, so the seek and time views are hidden whenever liveRoomStatus is 2.
 */
package com.qualeno.liveroom.livetext.widget

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qualeno.global.media.PlayerManager as MediaPlayerManager
import com.qualeno.global.media.WscnMediaEntity
import com.qualeno.global.media.controller.BaseMediaController
import com.qualeno.global.media.model.PlayUriHelper
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.liveroom.R
import com.qualeno.liveroom.main.model.LiveRoomEntity
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.widget.media.IMediaController

/**
 * 图文直播播放器
 */
class LiveTextMediaView : WscnMediaView {

    private var controller: BaseMediaController? = null
    /**
     * Stays null until bindEntity runs. Until then, the controller's anchor hook passes false to
     * hideView and nothing is hidden.
     */
    private var entity: LiveRoomEntity? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        // The lifecycle hooks are registered before the controller exists, because initAttrs
        // builds the controller.
        addListener()
        initAttrs()
    }

    private fun addListener() {
        //生命周期监听
        val activity = context as? Activity
        activity?.application?.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                // The callbacks fire for every activity in the application, so each one first
                // checks that it is this view's own activity.
                if (activity == context) {
                    pause()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Playback restarts on resume only when the view is visible and not already
                // playing.
                if (!isPlaying && activity == context && visibility == VISIBLE) {
                    start()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity == context) {
                    // This releases the shared PlayerManager instance, not just this view.
                    // Unregistering stops the callbacks from outliving the activity.
                    MediaPlayerManager.getInstance().release()
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {

            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }

    private fun initAttrs() {

        changeAspectRaito(1)
        needWifiTips = true

        controller = object : BaseMediaController(context, false) {
            override fun setAnchorView(view: ViewGroup?) {
                super.setAnchorView(view)
                // setAnchorView can run before bindEntity, in which case entity is null and the
                // comparison gives false.
                hideView(entity?.liveRoomStatus == 2)
            }
        }?.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
        // The toggle flips the requested orientation: portrait becomes landscape, and any other
        // orientation becomes portrait.
        controller?.setOnFullScreenListener(
            View.OnClickListener {
                try {
                    val activity = context as? Activity
                    activity?.let {
                        val orientation =
                            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            } else {
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                        it.requestedOrientation = orientation
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        setMediaController(controller)
    }

    private fun hideView(isLive: Boolean?) {
        // Views are only ever hidden here and never shown again. A false or null argument leaves
        // them unchanged, and the ?. skips any view that cannot be found.
        if (isLive == true) {
            findViewById<View>(R.id.mediacontroller_time_current)
                ?.visibility = View.INVISIBLE
            findViewById<View>(R.id.mediacontroller_seekbar)?.visibility =
                View.INVISIBLE
            findViewById<View>(R.id.mediacontroller_time_total)?.visibility =
                View.INVISIBLE
        }
    }

    /**
     * entity!! throws when null is passed. The steps then run in order: set the source, set the
     * live flag, attach the action bar, hide the seek views, and start.
     */
    fun bindEntity(entity: LiveRoomEntity?) {
        this.entity = entity
        setMediaEntity(
            WscnMediaEntity.buildEntityWithKey(
                PlayUriHelper.parse(entity!!.play_uris),
                entity.videoKey
            )
        )
        controller?.setIsLive(entity.liveRoomStatus == 2)
        (context as? Activity)?.apply {
            // The action bar is taken from the activity's titleBar view, but only when the context
            // is an Activity.
            controller?.addActionBar(
                findViewById(
                    R.id.titleBar
                )
            )
        }
        hideView(entity.liveRoomStatus == 2)
        // Playback starts right away, whether or not the view is visible.
        start()
    }

    override fun setMediaController(controller: IMediaController?) {
        // Only delegates to the superclass.
        super.setMediaController(controller)
    }

    fun setErrorListener(listener: IMediaPlayer.OnErrorListener?) {
        // Forwards the listener to the inherited setOnErrorListener.
        this.setOnErrorListener(listener)
    }

}
