/*
 * Hosts a news-detail screen: a web view renders an HTML template, with native comment and related
 * lists below it inside one vertical scrolling layout, plus a bottom bar and an optional theme
 * header. doInitData wires everything in order: presenter-backed JS bridge, list adapters from
 * bottomDelegate, listeners and event-bus registration, and only then the page load. Presenter
 * results come back through the view methods. Most are answered to the page as JSON, either
 * through a JS callback id or a global script; the rest update native views. Bus events reload the
 * page or change its font, and subclasses supply the template name and share handling.
 */
package com.qualeno.newsdetail.Sub

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.global.model.news.NewsDetailThemeEntity
import com.qualeno.global.template.TemplateManager
import com.qualeno.global.widget.ScrollViewPager
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.newsdetail.Main.NewsDetailMainPresenter
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.bridge.NewsDetailJsBridge
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity
import com.qualeno.newsdetail.Sub.presenter.NewsDetailCallback
import com.qualeno.newsdetail.Sub.presenter.TypedDetailFragment
import com.qualeno.newsdetail.Sub.view.NewsDetailBaseView
import com.qualeno.newsdetail.Sub.widget.NewsDetailThemeView
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewScripts
import com.qualeno.webview.Widget.WscnWebViewClient
import com.qualeno.webview.javascript.JsBridge
import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * V is the view contract and T the presenter type, and both are passed through to BaseFragment.
 * The fragment itself acts as the event-bus listener and as the view.
 */
public abstract class NewsDetailBaseFragment<V : NewsDetailBaseView, T: TypedDetailFragment<V>> : BaseFragment<V, T>(), UpdateListener, NewsDetailBaseView {

    /**
     * Created in doInitData from the presenter cast to NewsDetailCallback, so calls that use it,
     * such as showToast and showEmpty, must come after that point.
     */
    lateinit var callBack: NewsDetailJsBridge
    /**
     * Owns the comment and related-list adapters and the bottom-bar data.
     */
    lateinit var bottomDelegate: NewsDetailMainPresenter
    /**
     * Null when the fragment is detached or its activity is not a BaseActivity.
     */
    val hostActivity get() = activity as? BaseActivity<Any, WeakHolder<Any>>
    /**
     * These four views are not assigned in this class, and the calls here on titleBar, rightText
     * and viewPager are skipped while they are null.
     */
    var titleBar: TitleBar? = null
    var rightText: TextView? = null
    var themeView: NewsDetailThemeView? = null
    var viewPager: ScrollViewPager? = null

    /**
     * The bridge is added to the web view before loadPage, so it already exists when the
     * template's scripts start running.
     */
    override fun doInitData() {
        bottomDelegate = NewsDetailMainPresenter(this)
        callBack = NewsDetailJsBridge(mPresenter as NewsDetailCallback)
        webView.addMethod(callBack)
        customRecyclerView.layoutManager = RVLinearLayoutManager(context)
        relatedRecycler.layoutManager = RVLinearLayoutManager(context)
        customRecyclerView.adapter = bottomDelegate.commentAdapter
        relatedRecycler.adapter = bottomDelegate.relatedAdapter
        initListeners()
        // Listens for event id 6100 and three EventKeys, and onDestroy removes this registration.
        LiveDataBus.getInstance().register(this, 6100, EventKeys.DATA_CHANGED, EventKeys.FONT_SIZE_CHANGED, EventKeys.CONTENT_CHANGED)
        loadPage()
        showDialog()
        // Forces portrait each time data is initialised, and onBackPressed restores portrait as
        // well.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    open fun initListeners() {
        ptrLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                reloadWebView()
            }
        })
        viewManager.setRetryListener(View.OnClickListener { reloadWebView() })
        webView.webChromeClient = WebChromeClient()
        // Every navigation the page attempts is handed to UrlRouter and returns true, so the web
        // view itself never leaves the template.
        webView.webViewClient = object : WscnWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                UrlRouter.route(request?.url?.toString(), view?.context)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                UrlRouter.route(url, view?.context)
                return true
            }

            // Ends pull-to-refresh and sets height to -2 (WRAP_CONTENT), so the scrolling layout
            // sizes the web view to its content above the lists. The view is made visible only
            // after this.
            override fun onPageFinished(view: WebView?, url: String?) {
                ptrLayout.onRefreshComplete()
                val params = webView.layoutParams
                params.height = -2
                webView.layoutParams = params
                super.onPageFinished(view, url)
                webView.visibility = View.VISIBLE
            }
        }

        titleBar?.setIconBackOnclickListener {
            activity?.onBackPressed()
        }
        titleBar?.setRightBtn2OnclickListener {
            bindShareListener()
            rightText?.visibility = View.GONE
        }
        // Tapping the title area scrolls the whole layout to the top, but only when
        // AppInitHelper.isFastClick returns false.
        titleBar?.btnParent?.setOnClickListener {
            if (!AppInitHelper.isFastClick()) {
                consecutiveLayout.scrollTo(0, 0)
            }
        }
        themeView?.setOnClickListener(null)
        // A theme already followed sends -1 to the presenter and an unfollowed one sends 1,
        // together with the theme id and an empty string.
        themeView?.setFollowListener(View.OnClickListener { mPresenter.followTheme(if (themeView?.getFollowStatus()!!) -1 else 1, themeView?.getThemeId(), "") })
        // The two scroll values are reduced to one delta, i minus i2, which then drives the bottom
        // bar and the theme header.
        consecutiveLayout.setOnVerticalScrollChangeListener { view, i, i2 -> onScrollDelta(i - i2) }
    }

    /**
     * Shows no native toast: the message goes to the page through the bridge.
     */
    override fun showToast(msg: String?) {
        callBack.sendResult(webView, msg)
    }

    // Hides the bottom bar while scrolling down and shows it again while scrolling up.
    open fun onScrollDelta(vert: Int) {
        // A delta of 5 hides a visible bar. A delta of -1 or -2 does nothing, and only -3 or below
        // shows a hidden bar, so small upward jitter never toggles it.
        if (vert > 0 && bottomParent.visibility == View.VISIBLE) {
            bottomParent.visibility = View.GONE
            ViewAnimUtils.hide(bottomParent)
            updateThemeVisibility()
            return
        } else if (vert < -2 && bottomParent.visibility == View.GONE) {
            bottomParent.visibility = View.VISIBLE
            ViewAnimUtils.show(bottomParent)
        }
        updateThemeVisibility()
    }

    // Prefers a downloaded template folder, falls back to the bundled "dist" pages.
    private fun loadPage() {
        val name = getTemplateName()
        val hasTemplate = TemplateManager.hasTemplate(context, "newsdetail", name)
        // The path is looked up only when a template exists, and an empty path also falls back to
        // the bundled pages.
        val templatePath = if (!hasTemplate) "" else TemplateManager.getTemplatePath("newsdetail", name)
        if (hasTemplate && !TextUtils.isEmpty(templatePath)) {
            webView.loadHtmlFolder(templatePath, name)
        } else {
            webView.loadHtml("dist", name)
        }
    }

    fun setThemeViewVisibility(visibility: Int) {
        themeView?.setVisibility(visibility)
    }

    /**
     * The header appears once the layout's own scroll passes 100dp in either direction. At density
     * 3 the threshold is 300px, so a scroll of 250px keeps it hidden.
     */
    fun updateThemeVisibility() {
        if (themeView == null) {
            return
        }
        val height = consecutiveLayout.getOwnScrollY()
        if (abs(height) > DensityUtils.dip2px(100.0f)) {
            setThemeViewVisibility(View.VISIBLE)
        } else {
            setThemeViewVisibility(View.GONE)
        }
    }

    fun setThemeData(themeEntity: NewsDetailThemeEntity?) {
        themeView?.setData(themeEntity)
    }

    /**
     * Answers the page's pending call by callbackId with {"isFollowed": status}.
     */
    override fun showResult(followStatus: Boolean, callbackId: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("isFollowed", followStatus)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getWebView().loadJavaScript(callbackId, JsBridge.createResponse(true, jsonObject))
    }

    /**
     * Returns early when the fragment has no view, because webView and the layout views exist only
     * while it does.
     */
    override fun update(eventId: Int, vararg args: Any?) {
        if (view == null) {
            return
        }
        if (eventId == 6100 || eventId == EventKeys.DATA_CHANGED || eventId == EventKeys.CONTENT_CHANGED) {
            reloadWebView()
            WebViewScripts.runScript(webView, "window.__YutaNotifyDataChange()")
        } else if (eventId == EventKeys.FONT_SIZE_CHANGED) {
            // Reads the size from args[1] as Int, so font events must carry at least two arguments
            // with an Int second.
            notifyFontChanged(args[1] as Int)
        }
    }

    /**
     * A size of 18 becomes the script window.changeFont({"data":18}).
     */
    private fun notifyFontChanged(font: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("data", font)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        WebViewScripts.runScript(webView, String.format("window.changeFont(%s)", jsonObject.toString()))
    }

    fun refreshBottomBar(index: Int) {
        // Reloads the bottom-bar data through the delegate, passing false.
        bottomDelegate.loadData(false)
    }

    open fun reloadWebView() {
        webView.refreshData()
    }

    /**
     * When not in portrait, the first back press only requests portrait and consumes the event,
     * and later presses fall through to the base class.
     */
    override fun onBackPressed(): Boolean {
        return if (resources.configuration.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // The web view is destroyed before the base class tears down the view.
        webView?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        LiveDataBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Starts the AccountManager login flow instead of fetching comments.
     */
    override fun refreshComments() {
        AccountManager.getInstance().startLogin(context, true, null)
    }

    fun getWebView(): WSCNWebView = webView

    /**
     * Completes a page load: shows content, sends the article to the page, ends the refresh and
     * binds the loaded detail and arguments to the bottom bar. It then notifies the presenter and
     * closes the dialog opened in doInitData.
     */
    override fun showEmpty() {
        viewManager.showContent()
        callBack.sendArticleData(webView)
        ptrLayout.onRefreshComplete()
        bottomDelegate.bindNewsDetail((mPresenter as? NewsDetailPresenter)?.getNewsDetail(), arguments)
        mPresenter.onDataLoaded()
        dismissDialog()
    }

    override fun showError() {
        // A new FontDialogFragment is shown in the child fragment manager with an empty tag.
        FontDialogFragment().apply {
            if (!isAdded) {
                this.show(childManager, "")
            }
        }
    }

    override fun showCommentStatus(status: Int, msg: String?) {
        dismissDialog()
        // Network and server errors get their specific status views, and any other status gets the
        // generic error view.
        if (status == ErrorCode.NETWORK_ERROR || status == ErrorCode.SERVER_ERROR) {
            viewManager.showStatus(status)
        } else {
            viewManager.showErrorView()
        }
    }

    override fun showCommentList(entity: NewCommentListEntity?, callbackId: String?) {
        try {
            // The entity is serialised with fastjson and re-parsed into org.json. On a
            // JSONException the page's callback gets no response.
            webView.loadJavaScript(callbackId, JsBridge.createResponse(true, JSONObject(JSON.toJSONString(entity))))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun showNewComment(content: String?, callbackId: String?) {
        try {
            // The content must be JSON object text, or no response is sent.
            val jsonObject = JSONObject(content)
            webView.loadJavaScript(callbackId, JsBridge.createResponse(true, jsonObject))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun showLikeResult(isFollowed: Boolean, callbackId: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("isFollowed", isFollowed)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Unlike showResult, this calls a global page function rather than a callback, and it also
        // syncs the header's follow state.
        WebViewScripts.runScript(getWebView(), String.format("window.judgeSubscription(%s)", jsonObject.toString()))
        themeView?.setFollowStatus(isFollowed)
    }

    abstract fun getTemplateName(): String
    abstract fun setOnShareClickListener(listener: View.OnClickListener)
    abstract fun onShareTypeClick(type: Int)

    fun followIfLoggedIn() {
        // starArticle runs only when checkLogin reports a logged-in user.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            mPresenter.starArticle()
        }
    }

    override fun doGetContentViewId() = R.layout.news_detail_fragment_main_new

    override fun showLoading(isLoading: Boolean) {
        // The loading flag is forwarded to the bottom bar.
        bottomDelegate.setStarValue2(isLoading)
    }

    fun bindShareListener() {
        // The tag of the clicked share view picks the action. Type 2 stars the article after a
        // login check, type 3 opens the font dialog, and all others go to the subclass.
        setOnShareClickListener(View.OnClickListener { v ->
            val entity = v.tag
            // Clicks whose tag is not a ShareOperationEntity are ignored.
            if (entity !is ShareOperationEntity) {
                return@OnClickListener
            }
            when(entity.type) {
                2 -> followIfLoggedIn()
                3 -> showError()
                else -> onShareTypeClick(entity.type)
            }
        })
    }

    val childManager get() = childFragmentManager
}
