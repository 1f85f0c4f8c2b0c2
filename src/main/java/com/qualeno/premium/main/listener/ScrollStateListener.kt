/*
 * Runs the video player embedded in a premium article page. play() reads the article's play URLs,
 * sets up a PayVideoControl and the fragment's WscnMediaView, wires callbacks for source switch,
 * download, full screen, close, completion, prepared and error, then starts playback in the
 * portrait layout. scrollVideo moves the idle player up and down with the page, and
 * applyFullScreen switches between a 16:9 strip under the status bar and a full-height view. The
 * control is created on the first play() call and reused after that. Before then, isPlaying
 * returns false and setFavorite and the control calls in applyFullScreen do nothing.
 */
package com.qualeno.premium.main.listener

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.dialog.VideoDownloadQueue
import com.qualeno.global.media.MediaHelper
import com.qualeno.global.media.WscnMediaEntity
import com.qualeno.global.media.controller.MediaControllerConfig
import com.qualeno.global.media.controller.PlaySourceCallback
import com.qualeno.global.media.model.PlayUriEntity
import com.qualeno.global.media.model.PlayUrlUtils
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.factory.ClassFactory
import com.qualeno.global.widget.PayVideoControl
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.premium.R
import com.qualeno.premium.main.activity.PremiumDetailFragment
import com.qualeno.premium.sub.util.NewsShareHelper
import com.qualeno.webview.Widget.NestedWebView

class ScrollStateListener(val fragment: PremiumDetailFragment?) {

    /**
     * Looked up once, at construction. The cast to a non-null type throws if the fragment or its
     * view is null, so the listener must be built after the view exists. Apart from isPlaying, the
     * methods look the view up again each time instead of reading this field.
     */
    private val mediaView: WscnMediaView = fragment?.view?.findViewById<View>(R.id.wscnMediaView) as WscnMediaView

    /**
     * Null until the first play() call; after that the same control is reused by every later call.
     */
    private var payVideoControl: PayVideoControl? = null
    /**
     * Holds the cached flag of the default URI that play() picked.
     */
    private var cached: Boolean = false

    fun isPlaying(): Boolean {
        // Needs both a created control and a playing view, so it is false before the first play().
        return (payVideoControl != null) && mediaView.isPlaying
    }

    /**
     * Gives up once no playable URL is found, but only after the control has been created and
     * stored, so the stored control can exist without any listeners attached.
     */
    fun play() {
        val fragment = this.fragment ?: return
        // The apply block stores the new control in the field, so later calls reuse it instead of
        // building another.
        val payVideoControl = payVideoControl ?: PayVideoControl(fragment.context, false).apply {
            this@ScrollStateListener.payVideoControl = this
        }
        var newUrl = ""
        var newKey = ""
        // newUrl stays empty when newsDetail is null, when getPlayUrls returns null or when the
        // list is empty; the check below then returns.
        fragment.newsDetail?.getPlayUrls("")?.let { playUrls ->
            if (playUrls.isEmpty()) {
                return@let
            }
            // One entry is picked as the default; its resolution is passed to setPlayUrls along
            // with the full list.
            val playUrl = PlayUrlUtils.getDefaultPlayUri(playUrls)
            val config = MediaControllerConfig.Builder()
                    .title(fragment.newsDetail?.videoTitle)
                    .rotationLocked(true)
                    .favEnabled(true)
                    .cacheEnabled(true)
                    .shareEnabled(true)
                    .build()

            payVideoControl.setConfig(config)
            this@ScrollStateListener.cached = playUrl.cached
            payVideoControl.setPlayUrls(playUrls, playUrl.resolution)

            newUrl = playUrl.uri
            newKey = PlayUrlUtils.getPlayUrlsKey(playUrls)
            // Copied into a val so both callbacks capture one fixed key.
            val key = newKey

            // On a source switch, the new URI is wrapped with the key of the whole URL list and
            // playback restarts. The first entity, built further down, uses the article's videoKey
            // instead.
            payVideoControl.setLiveSourceChangeCallback(object : PlaySourceCallback {
                override fun change(entity: PlayUriEntity) {
                    val media = WscnMediaEntity.buildEntityWithKey(entity.uri, key)
                    fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setMediaEntity(media)
                    fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).start()
                }
            })
            // Queues the chosen URI together with the article detail for download.
            payVideoControl.setLiveDownloadCallback(object : PlaySourceCallback {
                override fun change(entity: PlayUriEntity) {
                    val realUrl = entity.uri
                    val detailEntity = fragment.newsDetail
                    VideoDownloadQueue.addToQueue(realUrl, detailEntity, fragment.requireContext())
                }
            })
        }
        if (TextUtils.isEmpty(newUrl)) {
            return
        }

        payVideoControl.setCloseListener(View.OnClickListener {
            restoreOrientation()
        })

        // Flips the requested orientation against the current one: portrait asks for landscape,
        // anything else asks for portrait. Exceptions are only printed.
        payVideoControl.setOnFullScreenListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val activity = fragment.activity
                    activity?.requestedOrientation = if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setMediaController(payVideoControl)
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setNeedWifiTips(true)
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setFirstFrameUrl(fragment.newsDetail?.image_uri)

        // Built from the default URI chosen above. The error message below reads its url.
        val entity = WscnMediaEntity.buildEntityWithKey(newUrl, fragment.newsDetail?.videoKey)
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setMediaEntity(entity)
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setOnCompletionListener({
            restoreOrientation()
        })
        // Starts and shows the player only if the fragment still has a view when preparation
        // finishes, then binds the title actions again.
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setOnPreparedListener({
            fragment.view?.findViewById<WscnMediaView>(R.id.wscnMediaView)?.let {
                it.start()
                fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setVisibility(View.VISIBLE)
            }
            bindTitleAction()
        })
        // Logs and reports the error codes with the URL and data source, goes back to portrait and
        // shows a toast.
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setOnErrorListener({ player, what, extra ->
            val errorMsg = "PlayVideoListener Error: $what, $extra, url:${entity.url}, dataSource:${player?.dataSource}"
            Logger.e(errorMsg)
            EventTracker.reportError(fragment.activity, Throwable(errorMsg))
            restoreOrientation()
            ToastUtils.show(fragment.getString(R.string.premium_video_play_error))
            true
        })
        MediaHelper.checkNetwork(fragment.context)

        payVideoControl.setOnPlayListener(View.OnClickListener {
            // The config built above always locks rotation, so this listener returns at once
            // unless another config replaces it.
            if (payVideoControl?.config?.isRotationLocked!!) return@OnClickListener
            fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).y = StatusBarUtils.getStatusBarHeight(fragment.context).toFloat()
            fragment.updateLaterReadVisibility()
        })


        // The resume button restarts playback, puts the player back under the status bar and shows
        // the controls.
        fragment.requireView().findViewById<IconView>(R.id.playResume).setOnClickListener({
            fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).start()
            fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).y = StatusBarUtils.getStatusBarHeight(fragment.context).toFloat()
            fragment.updateLaterReadVisibility()
            payVideoControl?.show()
        })

        // Sizes the status bar spacer to the real status bar height, so the player sits just below
        // it.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(fragment.context)
        fragment.requireView().findViewById<View>(R.id.statusBarLayout).apply {
            val params = this.layoutParams
            params.height = statusBarHeight
            this.layoutParams = params
        }

        // The label is the play icon glyph followed by a fixed text label.
        fragment.requireView().findViewById<IconView>(R.id.playResume).text = fragment.getString(R.string.icon_play) + "立即播放"
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).visibility = View.VISIBLE
        fragment.requireView().findViewById<IconView>(R.id.playResume).visibility = View.VISIBLE
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).visibility = View.VISIBLE
        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).start()

        // Applies the portrait layout: a 16:9 height with y set to the status bar height.
        applyFullScreen(true)

        payVideoControl?.show()
        bindTitleAction()
    }

    /**
     * Forces portrait only if the screen isn't in portrait already. openOtherSubscriptions on the
     * fragment runs in both cases.
     */
    private fun restoreOrientation() {
        val fragment = this.fragment ?: return
        if (fragment.resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            val activity = fragment.activity
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        fragment.openOtherSubscriptions()
    }

    /**
     * Moves the player only while it is not playing and dy is non-zero. With dy > 0 it moves up by
     * dy until it is fully above the top: y=60, dy=30 gives y=30. Otherwise it moves down, clamped
     * at the status bar height. With a status bar of 60, y=20 and dy=-50, screenMove is 70, so y
     * becomes 60. This happens only while the web view's scrollY is within the player height plus
     * the status bar.
     */
    fun scrollVideo(dy: Int) {
        val fragment = this.fragment ?: return
        if (!fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).isPlaying && dy != 0) {
            val mediaViewY = fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).y
            val screenMove = mediaViewY - dy
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(fragment.context)
            if (dy > 0 && fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).y > -fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).getHeight()) {
                fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setY(screenMove)
                fragment.updateLaterReadVisibility()
            } else if (fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).y < statusBarHeight && fragment.requireView().findViewById<NestedWebView>(R.id.webView).scrollY <= fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).height + statusBarHeight) {
                fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).setY(if (screenMove > statusBarHeight) statusBarHeight.toFloat() else screenMove)
                fragment.updateLaterReadVisibility()
            }
        }
    }

    /**
     * isScreenGravity true means portrait, as onOrientationChanged passes it. Does nothing when
     * the player isn't shown.
     */
    fun applyFullScreen(isScreenGravity: Boolean) {
        val fragment = this.fragment ?: return
        if (!fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).isShown) {
            return
        }

        (fragment.requireView().findViewById<View>(R.id.toolbar)).setVisibility(if (isScreenGravity) View.VISIBLE else View.INVISIBLE)
        // Does nothing before play() has created the control.
        payVideoControl?.onScreenOrientationChanged(isScreenGravity)

        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).let {
            val params = it.layoutParams
            if (!isScreenGravity) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                fragment.requireView().findViewById<View>(R.id.statusBarLayout).visibility = (View.GONE)
            } else {
                // A 16:9 strip based on screen width; with integer division, 1080 gives 607.
                params.height = DensityUtils.getScreenWidth() * 9 / 16
                fragment.requireView().findViewById<View>(R.id.statusBarLayout).visibility = (View.VISIBLE)
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).layoutParams = params
            // In portrait the player sits below the status bar; in landscape it starts at the top.
            fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).y = if (isScreenGravity) StatusBarUtils.getStatusBarHeight(fragment.context).toFloat() else 0f
        }

    }

    fun setFavorite(isStar: Boolean) {
        // Ignored until play() has created the control.
        payVideoControl?.setFav(isStar)
    }

    // The names the article page calls these by.
    fun isMediaPlaying() = isPlaying()

    /**
     * Runs the whole play() setup each time, reusing the control it created the first time.
     */
    fun onDataLoaded() = play()

    fun onScroll(dy: Int) = scrollVideo(dy)

    fun onStarValueChanged(starred: Boolean) = setFavorite(starred)

    fun onOrientationChanged(portrait: Boolean) = applyFullScreen(portrait)

    /**
     * Registers one click handler for the control's title-bar buttons and dispatches by view id.
     * It runs at the end of play() and again on every prepared event.
     */
    private fun bindTitleAction() {
        val fragment = this.fragment ?: return
        payVideoControl?.setTitleActionListener(fragment.newsDetail?.videoTitle, View.OnClickListener {
            if (it.id == R.id.videoFav) {
                fragment.onStarClicked()
            } else if (it.id == R.id.videoCache) {
                fragment.triggerDownload()
            } else if (it.id == R.id.videoBack) {
                fragment.activity?.onBackPressed()
            } else if (it.id == R.id.videoShare) {
                val shareEntity = NewsShareHelper.createShareEntity(fragment.newsDetail)
                // Sharing does nothing when no share entity can be built from the article.
                if (shareEntity != null) {
                    fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).pause()
                    // The share dialog comes from ClassFactory by route string; the entity goes in
                    // the arguments under "shareEntity".
                    val dialogFragment = ClassFactory.createFragment("wscn://qualeno.com/video/share/full/dialog") as BaseDialogFragment
                    val bundle = Bundle()
                    bundle.putParcelable("shareEntity", shareEntity)
                    dialogFragment.arguments = bundle
                    dialogFragment.show(fragment.childFragmentManager, "")
                    // Playback is paused while the dialog is open; dismissing it resumes playback
                    // and shows the controls again.
                    dialogFragment.setOnDismissListener(DialogInterface.OnDismissListener {
                        fragment.requireView().findViewById<WscnMediaView>(R.id.wscnMediaView).start()
                        payVideoControl?.show()
                    })
                }
            }
        })
    }

}
