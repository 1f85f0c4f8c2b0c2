/*
 * Shows one splash advertisement and then moves the user to MainActivity. doInitData asks
 * SplashAdPresenter to load the ad, and the presenter reports back through showAd, which tries a
 * downloaded video, then a downloaded HTML5 folder, then an image, and skips straight on if none
 * is usable. Image and HTML ads share showAdView, which starts the countdown skip button and makes
 * the ad clickable. Every exit goes through openMainScreen, and all but the in-app landing path
 * then finish the host activity.
 */
package com.qualeno.alien.Root

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.child.ResourceEntity
import com.qualeno.advertisement.resource.ConditionalDownloadHandler
import com.qualeno.alien.R
import com.qualeno.alien.contract.SplashAdView
import com.qualeno.alien.presenter.SplashAdPresenter
import com.qualeno.alien.widget.TimerJumpView
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.service.ResourcesDownloadService
import com.qualeno.webview.Widget.WSCNWebView
import java.io.File

class SplashAdFragment : BaseFragment<SplashAdView, SplashAdPresenter>(), SplashAdView {

    override fun getRealContentView(): View {
        return viewManager.inflateContent()!!
    }

    override fun doGetPresenter(): SplashAdPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): SplashAdPresenter {
        return SplashAdPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.medusa_activity_splash
    }

    private fun loadSplashImage(path: String) {
        val imgUrl = ImageUrlUtils.getResizedUrl(path, DensityUtils.getScreenWidth(), 0)!!
        val imageView: WscnImageView = requireView().findViewById(R.id.iv_splash_ad)

        ImageLoader.loadImage(imgUrl, imageView, 0)
    }

    override fun doInitData() {
        super.doInitData()
        requireView().findViewById<WscnImageView>(R.id.iv_splash_ad).apply {
            // A transparent placeholder keeps the image view blank until the ad image arrives.
            hierarchy.setPlaceholderImage(ColorDrawable(0))
        }
        (mPresenter as SplashAdPresenter).loadSplashAd()
        (mPresenter as SplashAdPresenter).loadAdResources()
    }

    override fun showAd(ivankAdEntity: IvankaAdEntity) {
        // Video is tried only when the host was not opened with from set to
        // SplashLifecycleCallBack; otherwise HTML and image are tried directly.
        if (!TextUtils.equals("SplashLifecycleCallBack", arguments?.getString("from"))) {
            if (playVideoAd(ivankAdEntity)) {
                return
            }
        }

        if (showHtmlAd(ivankAdEntity)) {
            return
        }

        // With no usable image URI there is nothing to show, so the splash is skipped as if the
        // pass button were pressed.
        if (ivankAdEntity.firstImageResource != null && !TextUtils.isEmpty(ivankAdEntity.firstImageResource!!.uri)) {
            loadSplashImage(ivankAdEntity.firstImageResource!!.uri)
            showAdView(ivankAdEntity)
        } else {
            onPassButtonClicked()
        }
    }

    private fun showAdView(ivankAdEntity: IvankaAdEntity) {
        EventTracker.onEvent(activity, "splash_activity_ad", "components", "\u81ea\u4ea7")
        requireView().findViewById<WscnImageView>(R.id.iv_splash_ad).setOnClickListener { openAdLanding(ivankAdEntity) }

        // Countdown length: show_secs 5 gives 5000 ms; zero or negative show_secs keeps the 3000
        // ms default.
        var timeInMillis: Long = 3000
        if (ivankAdEntity.show_secs > 0) {
            timeInMillis = ivankAdEntity.show_secs * 1000L
        }

        // The listener given to the countdown leads to onPassButtonClicked and so on to
        // MainActivity.
        requireView().findViewById<TimerJumpView>(R.id.iv_jump).startTick(View.OnClickListener { onPassButtonClicked() }, timeInMillis)
        requireView().findViewById<LinearLayout>(R.id.adLayout).visibility = View.VISIBLE
    }

    private fun playVideoAd(ivankAdEntity: IvankaAdEntity): Boolean {

        // Without a firstResource there is no video to play, so false is returned.
        val resource = ivankAdEntity.firstResource ?: return false

        if (!TextUtils.equals(resource.kind, "video")) {
            return false
        }

        val videoFile = File(ResourcesDownloadService.getResourceFilePath(activity, resource.uri))
        // The video plays only when the file exists, is non-empty and the preference stored under
        // the resource uri is true; otherwise a download is requested and false lets showAd fall
        // through to HTML or image.
        if (videoFile.exists() && videoFile.isFile && videoFile.length() > 0L && PreferenceUtils.getBoolean(resource.uri)) {
            // MainActivity is started first, then AdVideoActivity with the entity and the file
            // path, and then the host is finished.
            openMainScreen()

            val bundle = Bundle()
            bundle.putParcelable("ivankAdEntity", ivankAdEntity)
            bundle.putString("ad_video_path", videoFile.absolutePath)
            ActivityNavigator.startActivity(activity, AdVideoActivity::class.java, bundle)
            finishHost()
        } else {
            ConditionalDownloadHandler().handle(resource)
            return false
        }
        return true
    }

    private fun showHtmlAd(ivankAdEntity: IvankaAdEntity): Boolean {

        var resources: List<ResourceEntity>? = ivankAdEntity.getResourcesByKind("html5")
        // Only the first html5 resource is used, and it counts only if its folder exists and holds
        // a non-empty index.html; every other case returns false.
        if (resources != null && !resources.isEmpty() && resources[0] != null) {
            var rootFile = File(ResourcesDownloadService.getResourceDirPath(activity, resources[0].uri))
            if (!rootFile.exists() || !rootFile.isDirectory) {
                return false
            } else {
                val indexFile = File(rootFile, "index.html")
                if (indexFile.exists() && indexFile.isFile && indexFile.length() > 0L) {

                    requireView().findViewById<WSCNWebView>(R.id.webViewAd).loadHtmlFolder(rootFile.absolutePath, "index.html")
                    requireView().findViewById<WSCNWebView>(R.id.webViewAd).visibility = View.VISIBLE

                    showAdView(ivankAdEntity)

                    return true
                }
            }
        }

        return false
    }

    private fun onPassButtonClicked() {
        EventTracker.onEvent(activity, "splash_passbutton_detail")
        skipToMain()
    }

    private fun finishHost() {
        activity?.finish()
    }

    /**
     * 广告跳转节点处理
     */
    private fun openAdLanding(ivankAdEntity: IvankaAdEntity) {
        ivankAdEntity.onClick()
        openMainScreen()
        // A browser landing finishes the host, while an in-app UrlRouter landing leaves it open.
        if (ivankAdEntity.landing_browser) {
            ActivityNavigator.openBrowser(activity, ivankAdEntity.landingUri)
            finishHost()
        } else {
            UrlRouter.open(ivankAdEntity.landingUri, activity, null)
        }
    }

    override fun onDestroyView() {
        (mPresenter as SplashAdPresenter?)?.release()
        view?.findViewById<TimerJumpView>(R.id.iv_jump)?.cancel()
        super.onDestroyView()
    }

    private fun openMainScreen() {
        // The guard stops a second MainActivity from being started when one is already on the
        // stack; AppInitHelper.init still runs on every call.
        if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java)) {
            ActivityNavigator.startActivity(activity, MainActivity::class.java)
        }
        AppInitHelper.init()
    }

    override fun skipToMain() {
        openMainScreen()
        finishHost()
    }
}
