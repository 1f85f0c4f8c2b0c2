/*
 * Shows a paid article by loading a local HTML template into a WebView, while a presenter and a JS
 * bridge feed the page its content and this fragment, as the presenter's view, fills in the
 * header, toolbar, bottom bar, paywall and comments once onArticleLoaded runs. Scrolling the
 * WebView drives the toolbar's fade-in, but whenever the media view is shown the toolbar is forced
 * fully transparent. Bus events registered in doInitData either refresh the page or change its
 * font. Entry positions reported by the page are sent to the presenter, which answers through
 * onEntryDetailLoaded with a popup. Read time builds up between onResume and onPause, and
 * onDestroyView saves the scroll position for each article and reports the total, so the next load
 * can restore the position.
 */
package com.qualeno.premium.main.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.holder.custom.CustomHolder
import com.qualeno.global.media.BaseVideoService
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.preferences.PageTracker
import com.qualeno.global.preferences.ReadTimeReporter
import com.qualeno.global.template.TemplateManager
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.global.widget.LaterReadEntryView
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.global.widget.UnSubscribeView
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils as StatusBarTint
import com.qualeno.news.distribution.widget.DistributionView
import com.qualeno.news.entry.dialog.EntryPopupDialog
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import com.qualeno.news.note.api.NoteRequests
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.premium.R
import com.qualeno.premium.main.paidmedia.PremiumJsBridge
import com.qualeno.premium.main.util.DistributionConverter as TopicToDistribution
import com.qualeno.premium.main.listener.FontChangeListener
import com.qualeno.premium.main.listener.ListenerRegistry
import com.qualeno.premium.main.listener.NoteClickListener
import com.qualeno.premium.main.listener.PaymentListener
import com.qualeno.premium.main.listener.PremiumShareListener
import com.qualeno.premium.main.listener.ScrollStateListener
import com.qualeno.premium.main.model.CipherHashEntity
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.main.cart.ArticleDetailPresenter
import com.qualeno.premium.main.view.PremiumDetailView
import com.qualeno.premium.main.widget.PremiumDetailBottom
import com.qualeno.premium.main.widget.PremiumDetailHeader
import com.qualeno.premium.sub.model.PaidSubscriptionEntity
import com.qualeno.premium.sub.util.ReOrderHelper
import com.qualeno.rpc.RequestCallback
import com.qualeno.webview.Widget.NestedWebView
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewScripts
import com.qualeno.webview.Widget.WscnWebViewClient
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import org.json.JSONObject

/**
 * Serves as the bus listener through update and as the presenter's view; createPresenter builds
 * the presenter from the fragment arguments.
 */
class PremiumDetailFragment : BaseFragment<Any, WeakHolder<Any>>(), UpdateListener, PremiumDetailView {

    /**
     * Used both as the preference file name and as the page-tracking name; saved positions are
     * stored under the key "PREMIUM_" + articleId in this file, so changing the value makes older
     * saved positions unreachable.
     */
    private val TAG = "NewsDetailFragment"

    /**
     * Stays null until onArticleLoaded; onResume and onPause check it so that no read time is
     * counted before the article exists.
     */
    var newsDetail: NewsDetailEntity? = null
    var articleId: String? = null
    /**
     * topicId and topicTitle come only from the first entry of related_topics.
     */
    var topicId: String? = null
    var topicTitle: String? = null
    private var distributionView: DistributionView? = null
    var presenter: ArticleDetailPresenter? = null
    private var jsBridge: PremiumJsBridge? = null
    /**
     * Wall-clock millis of the last resume; 0 means counting has not started, and onPause then
     * adds nothing.
     */
    private var lastResumeTime: Long = 0
    /**
     * Sum of resumed intervals in ms; a resume at 1000 followed by a pause at 6000 adds 5000.
     */
    private var totalReadTime: Long = 0

    /**
     * Set by bus event 6100; when it is true and bindPaymentState finds the paywall needed,
     * payment starts at once without a tap.
     */
    private var needsPayRefresh = false
    /**
     * Records the alpha requested by scrolling, before the media-view override to 0 is applied.
     */
    private var toolbarAlpha = 0f
    /**
     * Toolbar background drawable; applyToolbarAlpha updates its alpha as the page scrolls.
     */
    val widgetHelper by lazy { AlphaDrawable.newInstance() }
    /**
     * Uses activity!!, so its first access, on a font tap or in onFontChangeRequested, must happen
     * while the fragment is attached.
     */
    val fontListener by lazy { FontChangeListener(activity!!) }
    val shareListener by lazy { PremiumShareListener(this) }
    val payListener by lazy { PaymentListener(this) }
    val scrollListener by lazy { ScrollStateListener(this) }
    val noteListener by lazy { NoteClickListener(this) }

    /**
     * The presenter is created here and also kept in the presenter field.
     */
    override fun doGetPresenter(): WeakHolder<Any> = createPresenter() as WeakHolder<Any>
    protected fun createPresenter(): ArticleDetailPresenter {
        presenter = ArticleDetailPresenter(arguments)
        return presenter!!
    }

    override fun doGetContentViewId(): Int = R.layout.paid_activity_detail

    private fun initDistributionView() {
        distributionView = findView<DistributionView>(R.id.distribution)
    }

    /**
     * Listeners are wired before super.doInitData, and the bridge is built after it from
     * mPresenter; the bridge is added to the WebView before loadArticleHtml so the page can reach
     * it from the start.
     */
    override fun doInitData() {
        activity?.resources?.configuration?.orientation = Configuration.ORIENTATION_PORTRAIT
        // Top padding equal to the status bar height keeps toolbar content below the status bar
        // while the toolbar background draws behind it.
        findView<RelativeLayout>(R.id.toolbar).setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
        findView<RelativeLayout>(R.id.toolbar).background = widgetHelper
        initDistributionView()
        // Registers for the three ids that update handles; onDestroyView unregisters.
        LiveDataBus.getInstance().register(this,
                *intArrayOf(6100, EventKeys.ARTICLE_REFRESH, EventKeys.FONT_SIZE_CHANGED))
        StatusBarTint.setStatusBarMode(activity, false)
        // Starting colour only; scrolling recolours this entry through applyToolbarAlpha.
        findView<LaterReadEntryView>(R.id.later_read_entry)?.setColor(Color.WHITE)
        initListeners()
        super.doInitData()
        // A purchase request from the page takes the same path as the buy button, payListener.pay.
        jsBridge = PremiumJsBridge(mPresenter as ArticleDetailPresenter, object : PremiumJsBridge.RefreshCallback {
            override fun onPurchase() {
                payListener.pay()
            }
        })
        findView<NestedWebView>(R.id.webView).addMethod(jsBridge)
        loadArticleHtml()
    }

    /**
     * Uses the downloaded "articledetail" template folder when it exists and has a non-empty path,
     * and falls back to the bundled "paidnode" page otherwise.
     */
    private fun loadArticleHtml() {
        val exist = TemplateManager.exists(context, "articledetail", "index.html")
        val path = if (exist) TemplateManager.getPath("articledetail", "index.html") else ""
        if (exist && !TextUtils.isEmpty(path)) {
            findView<NestedWebView>(R.id.webView).loadHtmlFolder(path, "index.html")
        } else {
            findView<NestedWebView>(R.id.webView).loadHtml("paidnode", "index.html")
        }
    }

    private fun initListeners() {
        findView<NestedWebView>(R.id.webView).webChromeClient = WebChromeClient()
        findView<IconView>(R.id.icon_back)?.setOnClickListener { activity?.onBackPressed() }
        findView<IconView>(R.id.iconFont)?.setOnClickListener(fontListener)
        findView<IconView>(R.id.iconShare)?.setOnClickListener(shareListener)
        // A tap on the title area scrolls the page to the top; isFastDoubleClick drops rapid
        // repeat taps.
        findView<View>(R.id.titleBlank).setOnClickListener {
            if (!AppInitHelper.isFastDoubleClick()) {
                findView<NestedWebView>(R.id.webView).scrollTo(0, 0)
            }
        }
        // Both overloads pass every link to UrlRouter and return true, so the WebView itself never
        // navigates away from the article page.
        findView<NestedWebView>(R.id.webView).webViewClient = object : WscnWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                UrlRouter.route(request.url.toString(), view.context)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                UrlRouter.route(url, view.context)
                return true
            }

            // Switching to WRAP_CONTENT lets the WebView grow to the full page height inside the
            // consecutive scroller; the view is only made visible after that.
            override fun onPageFinished(view: WebView, url: String) {
                val params = findView<NestedWebView>(R.id.webView).layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                findView<NestedWebView>(R.id.webView).layoutParams = params
                super.onPageFinished(view, url)
                findView<NestedWebView>(R.id.webView).visibility = View.VISIBLE
            }
        }
        // A single listener handles the bottom bar and branches on the id of the clicked view v.
        findView<NewsDetailBottomView>(R.id.subscribeLayout).setOnClickListener { v ->
            when {
                v.id == R.id.star -> {
                    onStarClicked()
                }
                v.id == R.id.comment_parent -> {
                    // Scrolls the outer layout so the comment section comes into view.
                    findView<ConsecutiveScrollerLayout>(R.id.consecutiveLayout)
                            .scrollToChild(findView<PremiumDetailBottom>(R.id.premiumBottom))
                }
                v.id == R.id.comment_share -> shareListener.onClick(v)
                // Commenting requires login and binding; the dialog receives the article id, type
                // "article" and vip_type, a new comment is appended to the bottom list, and errors
                // are ignored.
                v.id == R.id.et -> if (AccountManager.sharedInstance().checkLoginAndBind(v.context, true, null)) {
                    val bundle = Bundle()
                    bundle.putString("nid", newsDetail?.id)
                    bundle.putString("type", "article")
                    bundle.putString("vip_type", newsDetail?.vip_type)
                    val dialog = NewCommentDialog()
                    dialog.setCommentCallback(object : RequestCallback<NewCommentEntity> {
                        override fun onResponse(entity: NewCommentEntity?, flag: Boolean) {
                            findView<PremiumDetailBottom>(R.id.premiumBottom)?.addComment(entity)
                        }

                        override fun onErrorResponse(code: Int, error: String) {
                        }
                    })
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "COMMENT_DIALOG")
                }
            }
        }
        findView<NewsDetailBottomView>(R.id.subscribeLayout).mNoteListener = noteListener
    }

    /**
     * Toggles only for logged-in users; the new state comes back through onStarChanged.
     */
    fun onStarClicked() {
        if (AccountManager.sharedInstance().checkLogin(context, true, null)) {
            (mPresenter as ArticleDetailPresenter).toggleStar()
        }
    }

    /**
     * Returns a lambda instead of acting; onArticleLoaded invokes it with ()() to set
     * lastResumeTime to now.
     */
    private fun resetResumeTimeAction(): () -> Unit = {
        lastResumeTime = System.currentTimeMillis()
    }

    /**
     * Alpha is |scrollY| / dp2px(165) capped at 1; at density 3 that is 495 px, so scrollY 248
     * gives about 0.5 and scrollY 600 gives 1.
     */
    private fun updateToolbarAlpha() {
        applyToolbarAlpha(Math.min(1f,
            Math.abs(findView<NestedWebView>(R.id.webView).scrollY.toFloat() / DensityUtils.dp2px(165f))))
    }

    // Looks up a child of the fragment's root view; yields null while there is no view.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T = view?.findViewById<T>(id) as T

    /**
     * When the media view is shown, the status bar, divider and background become fully
     * transparent whatever the scroll; otherwise they follow alpha, and the icon colour is
     * interpolated between the day background and text colours by the effective alpha.
     */
    private fun applyToolbarAlpha(alpha: Float) {
        val dayModeBackground = R.color.day_mode_background_color
        val dayModeText = R.color.day_mode_text_color
        toolbarAlpha = alpha
        var currentAlpha = alpha
        if (findView<WscnMediaView>(R.id.wscnMediaView).isShown) {
            StatusBarTint.setStatusBarAlpha(activity, 0f)
            findView<View>(R.id.divider).alpha = 0f
            currentAlpha = 0f
        } else {
            StatusBarTint.setStatusBarAlpha(activity, alpha)
            findView<View>(R.id.divider).alpha = alpha
        }
        // context!! throws when the fragment is detached; the catch only prints the exception,
        // leaving the colours unchanged.
        try {
            widgetHelper.updateAlpha(currentAlpha)
            val textColor = ColorInterpolator.evaluate(currentAlpha, ContextCompat.getColor(context!!, dayModeBackground), ContextCompat.getColor(context!!, dayModeText))
            if (findView<IconView>(R.id.icon_back) != null) {
                findView<IconView>(R.id.icon_back)!!.setTextColor(textColor)
            }
            if (findView<IconView>(R.id.iconFont) != null) {
                findView<IconView>(R.id.iconFont)!!.setTextColor(textColor)
            }
            if (findView<IconView>(R.id.iconShare) != null) {
                findView<IconView>(R.id.iconShare)!!.setTextColor(textColor)
            }
            if (findView<LaterReadEntryView>(R.id.later_read_entry) != null) {
                findView<LaterReadEntryView>(R.id.later_read_entry)!!.setColor(textColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tells the page its data changed and shows a loading dialog; onArticleLoaded and
     * onEntryDetailLoaded dismiss it.
     */
    override fun onDataChangeNotify() {
        WebViewScripts.runScript(findView<NestedWebView>(R.id.webView), "window.__YutaNotifyDataChange()")
        showDialog()
    }

    /**
     * The url is ignored; jsBridge must already exist, which doInitData ensures.
     */
    override fun initWebBridge(url: String?) {
        jsBridge!!.loadContent(findView<NestedWebView>(R.id.webView))
    }

    /**
     * Hands the cipher data and its hash to the bridge, which writes them into the WebView.
     */
    override fun loadCipherContent(data: CipherHashEntity?, hash: String?) {
        jsBridge!!.loadCipherContent(data, findView<NestedWebView>(R.id.webView), hash)
    }

    fun triggerDownload() { findView<NewsDetailBottomView>(R.id.subscribeLayout).performDownload() }
    /**
     * Starts the background media service only when the scroll listener reports playback, passing
     * the current media and the presenter's targetUrl.
     */
    fun playMedia() {
        if (scrollListener.isMediaPlaying()) {
            BaseVideoService.start(context, findView<WscnMediaView>(R.id.wscnMediaView).getMediaEntity(), (mPresenter as ArticleDetailPresenter).targetUrl)
        }
    }
    /**
     * The later-read entry and font icon are hidden when the media view is shown and its y lies
     * above the status bar bottom; for example, y 40 with a 72 px status bar gives GONE.
     */
    fun updateLaterReadVisibility() {
        var visibility = View.VISIBLE
        if (findView<WscnMediaView>(R.id.wscnMediaView).isShown) {
            if (findView<WscnMediaView>(R.id.wscnMediaView).y < StatusBarUtils.getStatusBarHeight(context)) {
                visibility = View.GONE
            }
        }
        findView<LaterReadEntryView>(R.id.later_read_entry).visibility = visibility
        findView<IconView>(R.id.iconFont).visibility = visibility
    }

    /**
     * Dismisses the loading dialog, then binds the header, toolbar, paywall and comments, restores
     * the reading position, and only then attaches the scroll listener.
     */
    override fun onArticleLoaded(detail: NewsDetailEntity?) {
        dismissDialog()
        newsDetail = detail
        findView<PremiumDetailHeader>(R.id.premiumHeader).setArticleData(newsDetail)
        scrollListener.onDataLoaded()
        // May show a re-order dialog whose button starts payment.
        ReOrderHelper().showReOrderDialog(detail, arguments, childFragmentManager, View.OnClickListener {
            payListener.pay()
        })
        bindToolbar(detail)
        bindPaymentState(detail)
        // The distribution view is set up only when a topic built from the detail has a product,
        // but the topic id and title are recorded whenever a related topic exists.
        if (newsDetail != null) {
            if (newsDetail!!.related_topics != null && newsDetail!!.related_topics.size > 0) {
                val entity = newsDetail!!.related_topics[0]
                val topic = TopicDetailEntity.createEntity(detail)
                if (topic?.product != null) {
                    distributionView?.setDetailEntity(TopicToDistribution.convert(topic))
                    distributionView?.checkDistribution(entity.id, "topic")
                }
                topicId = entity.id
                topicTitle = entity.title
            }
        }
        articleId = detail?.id
        // Restore the saved reading position, a little above where the reader left off.
        var offset = PreferenceUtils.getInt(TAG, "PREMIUM_" + articleId, 0) - DensityUtils.dp2px(210f)
        // A saved value of 1000 at density 3 gives 1000 - 630 = 370; any result at or below 0 is
        // clamped to 0.
        if (offset <= 0) {
            offset = 0
        }
        findView<NestedWebView>(R.id.webView).scrollTo(0, offset)
        // At offset 0 the toolbar keeps its starting look, so alpha is only recomputed after a
        // real jump.
        if (offset > 0) {
            updateToolbarAlpha()
        }
        PageTracker.track(TAG)
        // Read time starts counting from the moment the article is loaded.
        resetResumeTimeAction()()
        // When the article has no id, an empty string is passed.
        NoteRequests.showNoteSpot(newsDetail?.id ?: "",
                findView<NewsDetailBottomView>(R.id.subscribeLayout).noteSpotView())
        // Attached only after load, so scrolling before data arrives never reaches the scroll
        // listener or the toolbar fade.
        findView<NestedWebView>(R.id.webView).setOnScrollListener(object : WSCNWebView.OnScrollListener {
            override fun onScroll(scrollY: Int) {
                scrollListener.onScroll(scrollY)
                updateToolbarAlpha()
            }
        })
        // For paid articles with a logged-in user, records the click and routes to the coupon
        // unlock page for this article id.
        if (detail!!.is_need_pay) {
            val accountManager = AccountManager.sharedInstance()
            if (accountManager.isLogin()) {
                AppInitHelper.recordClick()
                UrlRouter.route("app://portal.example/coupon/unlock/article/article/" + detail.id, context)
            }
        }
    }

    /**
     * The paywall and the bottom bar swap visibility; comments are bound in either case.
     */
    private fun bindPaymentState(entity: NewsDetailEntity?) {
        if (entity != null) {
            val theme = entity.premiumOrFirstTheme
            // The paywall shows for paid articles and for trials of an unpaid topic or priced theme.
            val needPay = entity.is_need_pay
                    || (entity.is_trial && entity.relatedTopic != null
                    && entity.relatedTopic.product != null && !entity.relatedTopic.product.is_paid)
                    || (entity.is_trial && theme != null && theme.is_priced)
            if (needPay) {
                showPaidLayout(entity)
            } else {
                findView<UnSubscribeView>(R.id.paidLayout).visibility = View.GONE
                findView<NewsDetailBottomView>(R.id.subscribeLayout)?.visibility = View.VISIBLE
            }
            // A paywall reached after bus event 6100 opens payment automatically.
            if (needPay && needsPayRefresh) {
                payListener.pay()
            }
            bindComments(entity)
        }
    }

    /**
     * The detail button routes to the topic uri when a topic entity can be built, and otherwise to
     * the theme uri, which may be null; the buy button starts payment.
     */
    private fun showPaidLayout(entity: NewsDetailEntity) {
        val topic = TopicDetailEntity.createEntity(entity)
        val theme = entity.premiumOrFirstTheme
        findView<UnSubscribeView>(R.id.paidLayout)?.visibility = View.VISIBLE
        findView<NewsDetailBottomView>(R.id.subscribeLayout)?.visibility = View.GONE
        val text: String
        val uri: String?
        if (topic != null) {
            text = ResourceUtils.getString(R.string.premium_see_topic_detail)
            uri = topic.uri
        } else {
            text = ResourceUtils.getString(R.string.premium_see_theme_detail)
            uri = theme?.uri
        }
        val detailButton = CustomHolder()
                .setWeight(10).setTextColor(R.color.white)
                .setBackgroundRes(R.drawable.paid_drawable_add_to_cart).setText(text)
                .setOnClickListener(View.OnClickListener { UrlRouter.route(uri, context) })
                .setMargins(DensityUtils.dp2px(10f), DensityUtils.dp2px(5f),
                        DensityUtils.dp2px(5f), DensityUtils.dp2px(5f))
        val buyButton = CustomHolder()
                .setWeight(4).setText(ResourceUtils.getString(R.string.premium_purchase_right_now))
                .setBackgroundRes(R.drawable.full_subtract_confirm_buy_bg)
                .setOnClickListener(View.OnClickListener { payListener.pay() })
                .setTextColor(R.color.white)
                .setMargins(0, DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f))
        findView<UnSubscribeView>(R.id.paidLayout)?.addView(detailButton, buyButton)
    }

    /**
     * Sets the icon glyphs, shows the later-read entry, binds the bottom bar and its comment
     * count, and registers with ListenerRegistry; any exception is only printed.
     */
    private fun bindToolbar(entity: NewsDetailEntity?) {
        if (entity != null) {
            try {
                findView<IconView>(R.id.iconShare).text = getString(R.string.icon_three_point)
                findView<IconView>(R.id.iconFont).text = getString(R.string.icon_font_change)
                findView<LaterReadEntryView>(R.id.later_read_entry)?.visibility = View.VISIBLE
                findView<NewsDetailBottomView>(R.id.subscribeLayout).bindData(entity)
                findView<NewsDetailBottomView>(R.id.subscribeLayout).showCount(entity.comment_count)
                ListenerRegistry.register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Event 6100 also arms needsPayRefresh before refreshing; a font change wraps args[1], which
     * must be an Int, as {"data":n}, so size 18 runs window.changeFont({"data":18}).
     */
    override fun update(id: Int, vararg args: Any?) {
        if (id == 6100) {
            needsPayRefresh = true
            onDataChangeNotify()
        } else if (id == EventKeys.ARTICLE_REFRESH) {
            onDataChangeNotify()
        } else if (id == EventKeys.FONT_SIZE_CHANGED) {
            val json = JSONObject()
            json.put("data", args[1] as Int)
            WebViewScripts.runScript(findView<NestedWebView>(R.id.webView),
                    String.format("window.changeFont(%s)", json.toString()))
        }
    }

    override fun onRelatedVideoLoaded(entity: NewsDetailEntity?, list: List<PaidSubscriptionEntity>?) {
        findView<PremiumDetailHeader>(R.id.premiumHeader).setRelatedVideo(entity, list)
    }

    /**
     * The comment section is hidden only for a non-null entity with comments disabled; a null
     * entity is still passed to loadData.
     */
    private fun bindComments(entity: NewsDetailEntity?) {
        if (entity != null && entity.comment_disabled) {
            findView<PremiumDetailBottom>(R.id.premiumBottom).visibility = View.GONE
        } else {
            findView<PremiumDetailBottom>(R.id.premiumBottom).loadData(entity)
            findView<PremiumDetailBottom>(R.id.premiumBottom).visibility = View.VISIBLE
        }
    }

    private fun notifyUiChange() {
        WebViewScripts.runScript(findView<NestedWebView>(R.id.webView), "window.__YutaNotifyUIChange()")
    }

    /**
     * Page coordinates in dp are converted to px; y is also shifted by the WebView top minus the
     * status bar height, so y 100 at density 3, top 0 and a 72 px status bar gives 228.
     */
    override fun onEntryPositionReceived(args: JSONObject) {
        try {
            Logger.e("ddddddddd $args")
            val entity = EntryPositionEntity()
            entity.id = args.getString("id")
            // An entry without an id is dropped silently; a missing key throws a JSONException,
            // which the catch prints.
            if (TextUtils.isEmpty(entity.id)) {
                return
            }
            entity.title = args.getString("title")
            entity.x = DensityUtils.dp2px(args.getInt("x").toFloat())
            val y = DensityUtils.dp2px(args.getInt("y").toFloat())
            entity.y = y + findView<NestedWebView>(R.id.webView).top - StatusBarUtils.getStatusBarHeight(context)
            entity.height = DensityUtils.dp2px(args.getInt("height").toFloat())
            val width = args.getInt("width")
            // A width of 0 leaves the entity's width unset.
            if (width != 0) {
                entity.width = DensityUtils.dp2px(width.toFloat())
            }
            (mPresenter as ArticleDetailPresenter).loadEntryDetail(entity)
            showDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null entity only notifies the page of a UI change; otherwise a popup shows with the
     * position and model, and closing it notifies the page as well.
     */
    override fun onEntryDetailLoaded(entity: EntryDetailEntity?, position: EntryPositionEntity?) {
        dismissDialog()
        if (entity == null) {
            notifyUiChange()
            return
        }
        val dialog = EntryPopupDialog()
        val bundle = Bundle()
        bundle.putParcelable("position", position)
        bundle.putParcelable("model", entity)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "baike")
        dialog.setDismissListener(DialogInterface.OnDismissListener { notifyUiChange() })
    }

    fun openOtherSubscriptions() = openNextSubscription()

    // Opens the entry that follows the current article in the related list.
    fun openNextSubscription() {
        // Routes to the element after the one whose id matches the article; if the article is
        // last, or not in the list, or the list is null, nothing happens.
        val list = (mPresenter as ArticleDetailPresenter).relatedSubscriptions
        if (list != null) {
            var foundCurrent = false
            for (entity in list) {
                if (foundCurrent) {
                    UrlRouter.route(entity.uri, context)
                    break
                }
                if (TextUtils.equals(entity.id, newsDetail?.id)) {
                    foundCurrent = true
                }
            }
        }
    }

    override fun setViewMode(mode: Int) {
        viewManager.showView(mode)
    }

    /**
     * Keeps the bottom bar star and the scroll listener in step with the presenter's result.
     */
    override fun onStarChanged(starred: Boolean) {
        findView<NewsDetailBottomView>(R.id.subscribeLayout).setStarValue(starred)
        scrollListener.onStarValueChanged(starred)
    }

    override fun onFontChangeRequested() {
        fontListener.onClick(null)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the interval only once an article is loaded.
        if (newsDetail != null) {
            lastResumeTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
        // Adds the time since the last resume; a pause before any article was loaded adds nothing.
        if (newsDetail != null && lastResumeTime > 0) {
            totalReadTime += System.currentTimeMillis() - lastResumeTime
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tells the scroll listener whether the new orientation is portrait.
        scrollListener.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * For a loaded article, saves scrollY for the next onArticleLoaded and reports total read ms
     * with the bridge's content type; then stops media, destroys the WebView and leaves the bus
     * before super runs.
     */
    override fun onDestroyView() {
        if (!TextUtils.isEmpty(articleId)) {
            val scrollY = findView<NestedWebView>(R.id.webView).scrollY
            PreferenceUtils.putInt(TAG, "PREMIUM_" + articleId, scrollY)
            ReadTimeReporter.report(totalReadTime, jsBridge!!.getContentType(), articleId)
        }
        findView<WscnMediaView>(R.id.wscnMediaView).stopPlayback()
        findView<NestedWebView>(R.id.webView).destroy()
        LiveDataBus.getInstance().unregister(this)
        super.onDestroyView()
    }

    companion object {
        const val SHOW_EXPIRE = "showExpire"
    }
}
