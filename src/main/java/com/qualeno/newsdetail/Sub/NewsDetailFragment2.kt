/*
 * Runs an article detail screen whose body is a web view. The presenter delivers the article
 * entity and JSON messages from page scripts. This fragment reacts by routing to member or unlock
 * pages, adding title-bar widgets, placing a native video player over the page, and opening entry,
 * note and share dialogs. The web view's scroll position is saved per article in preferences when
 * the view is destroyed and restored when that article is shown again. Reading time is summed
 * between resume and pause and reported with the read percent on destroy.
 */
package com.qualeno.newsdetail.Sub

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView
import com.qualeno.global.widget2.VideoPlayDelegate
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.preferences.GuideStore
import com.qualeno.global.preferences.PageTracker
import com.qualeno.global.preferences.ReadTimeReporter
import com.qualeno.global.widget.LaterReadEntryView
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextFormatter as StringUtils
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.news.distribution.widget.DistributionView
import com.qualeno.news.entry.dialog.EntryPopupDialog
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import com.qualeno.news.note.dialog.NoteEditDialog
import com.qualeno.newsdetail.Main.laterread.LaterReadJsonView
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.newsdetail.Sub.poster.ShareCardHolder
import com.qualeno.newsdetail.Sub.util.ArticleShareHelper
import com.qualeno.newsdetail.Sub.view.NewsArticleView
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewScripts
import com.qualeno.webview.javascript.JsBridge
import org.json.JSONException
import org.json.JSONObject

class NewsDetailFragment2() : NewsDetailBaseFragment<NewsArticleView, NewsDetailPresenter>(), UpdateListener, LaterReadJsonView {

    /**
     * Serves both as the preference group for saved scroll positions and as the page name passed
     * to PageTracker.
     */
    private val tag = "NewsDetailFragment"
    /**
     * Top of the page's video element, in dp as sent by the page script; updateViewOffset converts
     * it to pixels.
     */
    private var scrollTop = 0.0
    private var videoPlayer: VideoPlayDelegate? = null
    /**
     * Start of the current visible interval; onPause adds the elapsed time since then to
     * readDurationMillis.
     */
    private var resumeTimeMillis: Long = 0
    /**
     * Total foreground time in milliseconds, summed over pause intervals and reported in
     * onDestroyView.
     */
    private var readDurationMillis: Long = 0

    private var laterReadEntryView: LaterReadEntryView? = null
    private var mediaView: WscnMediaView? = null
    private var distributionView: DistributionView? = null
    private var newsEntity: NewsDetailEntity? = null

    /**
     * Key for the saved scroll position; before an entity is shown, newsEntity is null and the key
     * reads "News_null".
     */
    private val cacheKey: String
        get() = "News_" + newsEntity?.id


    /**
     * Chooses the HTML template for the page: the member template when the presenter reports a VIP
     * article, otherwise the regular one.
     */
    override fun getTemplateName(): String {
        return if ((mPresenter as NewsDetailPresenter).isVipArticle()) {
            "appMember.html"
        } else "appNode.html"


    }

    /**
     * The base class gets its presenter through this hook, and loadPage builds it from the
     * fragment arguments.
     */
    override fun doGetPresenter(): WeakHolder<*> {
        return loadPage()
    }


    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        try {
            //去掉导航栏的时候
            if (arguments?.getBoolean("hideTitleBar", false) == true) {
                titleBar?.visibility = View.GONE
            } else {
                // The later-read button is only added when the title bar stays visible.
                addLaterReadEntry()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // rightText is revealed only while the guide flag is unset, and the flag is stored at
        // once, so later screens leave it as laid out.
        if (rightText != null && !GuideStore.isGuideShown()) {
            rightText?.visibility = View.VISIBLE
            GuideStore.markGuideShown()
        }

    }

    override fun reloadWebView() {
        // Resets the saved scroll to 0 before reloading, so the restore step in showNewsDetail
        // reads 0 and does not scroll.
        notifyFontChanged(0)
        super.reloadWebView()
    }


    /**
     * Called when the presenter delivers the article; the entity is stored because most later
     * handlers read newsEntity.
     */
    override fun showNewsDetail(newsEntity: NewsDetailEntity) {
        this.newsEntity = newsEntity
        setThemeData(newsEntity.premiumOrFirstTheme)
        if (newsEntity.finfo) {
            titleBar?.setRightBtn2Visible(View.GONE)
        }
        // Logged-in readers of VIP articles are sent to the newsletter check, with the fragment
        // arguments plus the entity.
        if (newsEntity.article_is_vip && AccountManager.sharedInstance().isLoggedIn()) {
            val bundle = Bundle()
            bundle.putAll(arguments)
            bundle.putParcelable("NewsDetailEntity", newsEntity)
            UrlRouter.open("wscn://qualeno.com/app/newsletter/check", context, bundle)
        }


        // For paid articles and a logged-in user, AppInitHelper.init() runs first, then the unlock
        // route for this article id opens.
        if (newsEntity.is_need_pay && AccountManager.sharedInstance().isLoggedIn()) {
            AppInitHelper.init()
            UrlRouter.openWithContext("wscn://qualeno.com/coupon/unlock/article/article/" + newsEntity.id, context)
        }

        // Restores the position saved in onDestroyView; 0 means nothing was saved or it was reset,
        // so the page stays at the top.
        val scrollY = PreferenceUtils.getInt(tag, cacheKey, 0)
        if (scrollY > 0) {
            requireView().findViewById<WSCNWebView>(R.id.webView).scrollTo(0, scrollY)
            updateThemeVisibility()
        }
        PageTracker.trackPage(tag)
        // Starts the first read interval here, because onResume only sets it once newsEntity
        // exists.
        resumeTimeMillis = System.currentTimeMillis()



        (mPresenter as NewsDetailPresenter).isVipArticle()

        // VIP info is requested only when the article names a vip_type and the title-bar
        // distribution view has not been added yet.
        if (!TextUtils.isEmpty(newsEntity.vip_type) && distributionView == null) {
            (mPresenter as NewsDetailPresenter).loadVipInfo(newsEntity.vip_type)
        }
        // Bottom-bar setup waits one second and is skipped if the activity has been destroyed in
        // the meantime.
        requireView().findViewById<WSCNWebView>(R.id.webView).postDelayed(Runnable {
            activity?.let {
                if (it.isDestroyed) {
                    return@Runnable
                }

                bottomDelegate.showEntity(newsEntity)
                bottomDelegate.enableCommentEntry(newsEntity.comment_disabled)
                bottomDelegate.showBottomViewForOnePage(true)
                if (!newsEntity.is_need_pay) {
                    // For free articles, a delta of -3 goes through onScrollDelta, which passes it
                    // to the base handler and recomputes the video offset.
                    onScrollDelta(-3)
                }
            }

        }, 1000)


    }

    override fun showRelatedData(entity: NewsRelatedDataEntity?) {
    }

    /**
     * Builds the VIP membership chip at most once: it returns early once distributionView exists,
     * and adds nothing when vip_id is empty.
     */
    @Throws(JSONException::class)
    override fun parseResponse(response: String) {
        if (response == null || distributionView != null) {
            return
        }
        val json = JSONObject(response)
        val vipId = json.optString("vip_id")
        if (!TextUtils.isEmpty(vipId)) {
            // optString turns missing fields into empty strings, so the entity is built even from
            // partial JSON.
            val distribution = DistributionDetailEntity.Builder()
                    .id(vipId)
                    .buyUrl("https://newsapp.example/member/buy/" + json.optString("vip_type"))
                    .name(json.optString("name"))
                    .description(json.optString("description"))
                    .listImageUri(json.optString("list_image_uri"))
                    .promotionText(json.optString("promotion_text"))
                    .type("vip")
                    .build()
            distributionView = DistributionView(context!!)
            // The chip is 27dp tall and as wide as its content.
            val height = DensityUtils.dpToPx(27f)
            val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)

            // Inserted at position 2 of the title bar's button row; the later-read entry, added
            // earlier at position 3, moves one place to the right.
            titleBar?.btnParent?.addView(distributionView, 2, param)
            distributionView?.checkDistribution(vipId, "vip")
            distributionView?.setDetailEntity(distribution)
        }
    }

    override fun showLoginState(isLogin: Boolean) {
        if (isLogin) {
            val bundle = Bundle()
            // Needs newsEntity to be set: the !! throws if the login state arrives before the
            // article.
            bundle.putString("authorId", newsEntity!!.author.id)
            UrlRouter.open("wscn://qualeno.com/author/push/toggle", activity, bundle)
        }
    }


    /**
     * Handles a page request to play video: s is passed to the player as the source, and json
     * gives width, height, top in dp and a callbackId.
     */
    override fun showNewsJson(s: String?, json: JSONObject?) {
        if (json == null || s == null) {
            return
        }

        videoPlayer?.stopAndExit()
        // The media view is attached once to the activity's content frame and found again by id,
        // so it floats over the fragment layout.
        mediaView = activity?.findViewById(R.id.media_view_wscn_media)
        if (mediaView == null) {
            mediaView = WscnMediaView(context)
            mediaView?.id = R.id.media_view_wscn_media
            activity?.let {
                val group = activity?.findViewById<ViewGroup>(android.R.id.content)
                group?.addView(mediaView)
            }
        }
        mediaView?.visibility = View.VISIBLE
        val params = mediaView?.layoutParams as FrameLayout.LayoutParams
        // Sized from the page's dp values, for example 375 by 211 dp becomes 1125 by 633 px on a
        // 3x screen, and centred horizontally.
        params.height = DensityUtils.dpToPx(json.optInt("height").toFloat())
        params.width = DensityUtils.dpToPx(json.optInt("width").toFloat())
        params.gravity = Gravity.CENTER_HORIZONTAL
        mediaView?.layoutParams = params
        // The player is created only once. Because videoPlayer stays set after stopAndExit, later
        // requests skip play() and only reach start().
        if (videoPlayer == null) {
            videoPlayer = VideoPlayDelegate(mediaView!!, activity!!)
            videoPlayer?.play(s, newsEntity?.getPlayUrls(""), newsEntity?.videoKey)
            // On leaving playback, the page is told via window.videoPlayEnd(), the overlay is
            // hidden, and pull-to-refresh and swipe-back are turned back on.
            videoPlayer?.fullScreenListener = ((View.OnClickListener {
                try {
                    WebViewScripts.runScript(view!!.findViewById<WSCNWebView>(R.id.webView), "window.videoPlayEnd()")
                    mediaView?.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                mediaView?.visibility = View.GONE
                view!!.findViewById<PullToRefreshAdapterView>(R.id.ptrLayout).setCanRefresh(true)
                hostActivity?.setSwipeBackEnable(true)
            }))
        }

        // Element top from the page, which updateViewOffset uses to place the player.
        scrollTop = json.optDouble("top")
        updateViewOffset()
        try {
            // Answers the page's request under its callbackId with a success response.
            view!!.findViewById<WSCNWebView>(R.id.webView).loadJavaScript(json.optString("callbackId"), JsBridge.createResponse(true, ""))
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        // Pull-to-refresh and swipe-back stay off until the playback listener above turns them
        // back on.
        view!!.findViewById<PullToRefreshAdapterView>(R.id.ptrLayout).setCanRefresh(false)
        hostActivity?.setSwipeBackEnable(false)
        videoPlayer?.start()
    }

    override fun showEntryDetail(model: EntryDetailEntity?, position: EntryPositionEntity) {
        // With no entry model, only the page is told the UI changed; otherwise the popup gets
        // position and model, and the same notice fires when it is dismissed.
        if (model == null) {
            notifyUiChangeSelf()
            return
        }
        val first = EntryPopupDialog()

        // 设置参数
        val ft = childFragmentManager
        val bundle = Bundle()
        bundle.putParcelable("position", position)
        bundle.putParcelable("model", model)
        first.arguments = bundle
        first.show(ft, "baike")
        first.onDismissListener = DialogInterface.OnDismissListener { notifyUiChangeSelf() }
    }


    /**
     * Turns a tap on an entry term in the page into screen coordinates, then asks the presenter to
     * load that entry.
     */
    override fun showDetailJson(json: JSONObject?) {
        try {
            Logger.e("ddddddd :$json")
            val position = EntryPositionEntity()
            json?.let {
                // getString throws when id is absent, so the catch below ends handling; the elvis
                // return only leaves the let block.
                position.id = it.getString("id")?:return

                position.title = it.getString("title")
                position.x = DensityUtils.dpToPx(it.optInt("x", 0).toFloat())
                position.y = DensityUtils.dpToPx(it.optInt("y", 0).toFloat())
                // Non-VIP layouts add 45dp, VIP layouts subtract the status bar height. For
                // example, y of 100dp on a 3x screen becomes 300 + 135 = 435px for a regular
                // article.
                if (!(mPresenter as NewsDetailPresenter).isVipArticle()) {
                    position.y += DensityUtils.dpToPx(45f)
                } else {
                    position.y -= StatusBarUtils.getStatusBarHeight(context)
                }
                // height is required because getInt throws when it is missing, while a width of 0
                // leaves position.width at its default.
                position.height = DensityUtils.dpToPx(it.getInt("height").toFloat())
                val width = it.getInt("width")
                if (width != 0) {
                    position.width = DensityUtils.dpToPx(width.toFloat())
                }
                showDialog()
                (mPresenter as NewsDetailPresenter).loadEntry(position)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun notifyUiChangeSelf() {
        // Runs the page hook that signals a native UI change; called when an entry popup closes or
        // no entry came back.
        WebViewScripts.runScript(view?.findViewById<WSCNWebView>(R.id.webView), "window.__YutaNotifyUIChange()")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the player adjust its layout to the new orientation.
        videoPlayer?.onOrientationChanged(newConfig.orientation)
    }

    /**
     * Places the overlay player on screen. It takes the element's pixel top, minus the web view
     * and outer layout scrolls, plus the title bar bottom. The result is floored at the title bar
     * bottom and capped so the player clears the bottom bar. Example: top 300, web scroll 100,
     * outer scroll 50 and bar bottom 150 give 300; the cap for screen 2000, bottom bar 150 and
     * player 600 is 1250, so 300 is used.
     */
    private fun updateViewOffset() {
        val top = DensityUtils.dpToPx(scrollTop.toFloat())
        val webView = view!!.findViewById<WSCNWebView>(R.id.webView)
        val webViewOffest = top - webView.scrollY
        val consecutiveLayout = view!!.findViewById<ConsecutiveScrollerLayout>(R.id.consecutiveLayout)
        val headerOffset = webViewOffest - consecutiveLayout.scrollY
        val titleBarOffset = headerOffset + (titleBar?.bottom ?: 0)
        val maxTitleBarOffset = Math.max(titleBarOffset, titleBar?.bottom ?: 0)
        val mediaOffset = Math.min(maxTitleBarOffset, DensityUtils.screenHeight() - view!!.findViewById<NewsDetailBottomView>(R.id.allowView).height - (mediaView?.height
                ?: 0))
        videoPlayer?.setViewY(mediaOffset.toFloat())
    }


    // Stores the web view scroll position for this article
    private fun notifyFontChanged(scrollY: Int) {
        // Saved under the tag group with cacheKey and read back in showNewsDetail.
        PreferenceUtils.setInt(tag, cacheKey, scrollY)
    }


    override fun onDestroyView() {
        // Scroll position and read time are saved before super.onDestroyView, while the web view
        // can still be found; the duration covers time up to the last onPause.
        videoPlayer?.stopAndExit()
        if (newsEntity != null) {
            val scrollY = view?.findViewById<WSCNWebView>(R.id.webView)?.scrollY ?: 0
            notifyFontChanged(scrollY)
            ReadTimeReporter.report(readDurationMillis, callBack.getReadPercent(), newsEntity?.id)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (newsEntity != null) {
            // Only restarts the interval once an article is shown; before that, showNewsDetail
            // sets it.
            resumeTimeMillis = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
        // The check on resumeTimeMillis skips a pause that comes before any interval began. For
        // example, resume at 10000 and pause at 25000 adds 15000.
        if (newsEntity != null && resumeTimeMillis > 0) {
            readDurationMillis += System.currentTimeMillis() - resumeTimeMillis
        }
    }

    override fun onScrollDelta(delta: Int) {
        super.onScrollDelta(delta)
        // Each scroll step recomputes the player position so the overlay follows the page element.
        updateViewOffset()
    }

    override fun setOnShareClickListener(listener: View.OnClickListener) {
        // Opens the share dialog with the entity, the arguments and the starred state, and passes
        // the listener on instead of keeping it.
        ArticleShareHelper.showShareDialog(activity, newsEntity, arguments, true, (mPresenter as NewsDetailPresenter).isStarred, listener)
    }

    override fun onShareTypeClick(type: Int) {
        // Type 1 opens an empty note, 4 adds the article URL from the arguments to later-read and
        // logs it, and 5 opens the report page for this article id; other types do nothing.
        when (type) {
            1 -> showNoteDialog("")
            4 -> {
                val bundle = Bundle()
                bundle.putString("uri", arguments?.getString("url", ""))
                UrlRouter.open("wscn://qualeno.com/add/to/later/read/action", activity, bundle)
                EventTracker.track(context, "read_later", "更多操作面板")
            }
            5 -> UrlRouter.openUrl("https://newsapp.example/censor/report/reason?resource_type=article&resource_id=" + newsEntity?.id)
        }
    }


    /**
     * Adds the later-read button at position 3 of the title bar's button row; failures such as a
     * null context are logged and skipped.
     */
    private fun addLaterReadEntry() {
        try {
            laterReadEntryView = LaterReadEntryView(context!!)
            val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            titleBar?.btnParent?.addView(laterReadEntryView, 3, param)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles custom text-selection items. It asks the page for the selection with getValue() and
     * acts on the result later: 1 copies, 2 opens a share poster, 3 opens a note. The action mode
     * is finished at once, before the value arrives, and the click is always reported as handled.
     */
    fun onTextActionItemClicked(item: MenuItem, mode: ActionMode?): Boolean {
        val webView = view?.findViewById<WSCNWebView>(R.id.webView)
        if (webView != null) {
            webView.evaluateJavascript("getValue()", object : ValueCallback<String> {
                override fun onReceiveValue(s: String?) {
                    when (item.itemId) {
                        1 -> StringUtils.copyToClipboard(StringUtils.trimSlashN(s))
                        2 -> openSharePoster(StringUtils.trimSlashN(s))
                        3 -> {
                            var content = StringUtils.trimSlashN(s)
                            // evaluateJavascript returns the value JSON-quoted, so one leading and
                            // one trailing quote are stripped for the note; for example, "abc"
                            // with its quotes becomes abc.
                            if (!TextUtils.isEmpty(content) && content[0] == '\"') {
                                content = content.substring(1, content.length)
                            }
                            if (!TextUtils.isEmpty(content) && content[content.length - 1] == '\"') {
                                content = content.substring(0, content.length - 1)
                            }
                            showNoteDialog(content)
                        }
                    }
                }
            })

        }
        if (mode != null) {
            mode.finish()
        }
        return true
    }


    private fun showNoteDialog(text: String) {
        val accountManager = AccountManager.sharedInstance()
        // When checkLogin returns false, nothing opens.
        if (!accountManager.checkLogin(this, 0)) {
            return
        }
        // A note counts as VIP when vip_type is non-empty, and the analytics label separates
        // member, paid-theme and regular article pages.
        val isVip = !TextUtils.isEmpty(newsEntity?.vip_type)
        NoteEditDialog.newInstance(newsEntity?.id, text, isVip).show(childFragmentManager, "")

        val isTheme = newsEntity?.isPremiumTheme ?: false
        EventTracker.trackWithLabel(context, "article_note", "article_note", if (isVip) "会员文章页笔记" else if (isTheme) "付费主题文章页笔记" else "普通文章页笔记")
    }

    private fun openSharePoster(s: String) {
        val bundle = Bundle()
        bundle.putString("holder", ShareCardHolder::class.java.name)
        // The selected text travels inside the entity parcel as selectText, with ShareCardHolder
        // named as the card holder class.
        newsEntity?.selectText = s
        bundle.putParcelable("parcel", newsEntity)
        UrlRouter.open("wscn://qualeno.com/share/poster", activity, bundle)
    }


    /**
     * Each call builds a new presenter from the current arguments.
     */
    protected fun loadPage()  = NewsDetailPresenter(arguments)

}
