/*
 * Shows an entry's detail screen: a header image, title, English title, plain-text summary, tag
 * list and a web view, under a toolbar that fades in as the page scrolls. At data init a HTML
 * template is loaded into the web view and a progress dialog is shown; onDetailLoaded or
 * onLoadFailed later dismisses it. onDetailLoaded fills the native views and keeps the entity for
 * sharing. It also hands webContent to the page through the EntryJsBridge built in doInitSubViews.
 * One scroll fraction drives the toolbar alpha, icon colours, header image scale and a spacer
 * margin together.
 */
package com.qualeno.news.entry.ui

import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomToolBar
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.MarqueeTextView
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.template.TemplateManager
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.global.widget.LaterReadEntryView
import com.qualeno.helper.utils.StatusBarUtils as DeviceUtils
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.entry.R
import com.qualeno.news.entry.adapter.TagAdapter as EntryTagAdapter
import com.qualeno.news.entry.presenter.EntryDetailPresenter
import com.qualeno.news.entry.view.EntryJsBridge
import com.qualeno.news.entry.view.EntryLoadListener
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.widget.CustomScrollView
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WscnWebViewClient
import com.zhy.view.flowlayout.TagFlowLayout

class EntryDetailActivity : BaseActivity<EntryLoadListener, WeakHolder<EntryLoadListener>>(), EntryLoadListener {

    /**
     * Toolbar background whose alpha follows the scroll fraction; it is created on first use
     * through backgroundHelperLazy.
     */
    private val backgroundHelper: AlphaDrawable
        get() = backgroundHelperLazy.value

    override fun needCheckLightStatusBar(): Boolean {
        return false
    }

    private val backgroundHelperLazy = lazy {
        AlphaDrawable.newInstance()
    }

    override fun doInitSubViews(rootView: View?) {
        setStatusBarTranslucentCompat()
        super.doInitSubViews(rootView)
        StatusBarUtils.setLightStatusBar(this, false)

        val toolbar = findViewById<CustomToolBar>(R.id.toolbar)
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar, which was made translucent above.
        toolbar.setPadding(0, DeviceUtils.getStatusBarHeight(this), 0, 0)
        toolbar?.background = backgroundHelper

        toolbar.setTitleVisibility(View.VISIBLE)
        val viewHeight = DensityUtils.dpToPx(50f)
        val scrollHeight = DensityUtils.dpToPx(200f)
        findViewById<CustomScrollView>(R.id.scrollView).setOnScrollListener {
            Logger.e("ddddddddd  it: $it")
            // sx is the scroll offset as a fraction of 200 dp, so 100 dp of scroll gives 0.5. A
            // zero scrollHeight with a zero offset would give NaN, and that case is skipped below.
            var sx = Math.abs(it.toFloat() / scrollHeight)
            if (java.lang.Float.compare(Float.NaN, sx) == 0) {
                return@setOnScrollListener
            }
            // Past 200 dp the fraction stays at 1, so the toolbar is fully opaque and the image is
            // at double size.
            sx = if (sx > 1) 1f else sx
            applyTitleAlpha(sx)
            applyImageScale(sx)
            // the top margin grows with the tenth power of the scroll fraction
            val topMargin = (Math.pow(sx.toDouble(), 10.0) * viewHeight).toInt()
            // At sx 0.5 the margin is about 0.001 of 50 dp, so effectively 0; at sx 0.9 it is
            // about 0.35 of 50 dp; at sx 1 it is the full 50 dp. The params are reassigned so the
            // layout picks up the new margin.
            val lp = findViewById<View>(R.id.blankView).layoutParams as LinearLayout.LayoutParams
            lp.topMargin = topMargin
            findViewById<View>(R.id.blankView).layoutParams = lp
        }
        bindListeners()
        // Retry reloads the web view; it does not repeat the detail request.
        viewManager.setOnRetryClickListener { findViewById<WSCNWebView>(R.id.webView).refreshData() }
        // callback must be assigned here, before onDetailLoaded calls sendResult on it, or the
        // lateinit access throws. The cast holds only while mPresenter is an EntryDetailPresenter
        // such as the one doGetPresenter creates.
        callback = EntryJsBridge(mPresenter as EntryDetailPresenter)
        findViewById<WSCNWebView>(R.id.webView).addMethod(callback)
    }

    private lateinit var callback: EntryJsBridge

    /**
     * One alpha in 0..1 drives the divider, toolbar background, icon and title colour, title alpha
     * and status bar, so they fade as one. Exceptions are printed and swallowed, so a failure here
     * does not stop the scroll handling.
     */
    private fun applyTitleAlpha(alpha: Float) {
        try {
            findViewById<View>(R.id.divider).alpha = alpha
            backgroundHelper.updateAlpha(alpha)
            val iconColor = ColorInterpolator.evaluate(alpha,
                    ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_start_color),
                    ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_end_color))
            findViewById<IconView>(R.id.icon_back)?.setTextColor(iconColor)
            findViewById<IconView>(R.id.iconFont)?.setTextColor(iconColor)
            findViewById<IconView>(R.id.iconShare)?.setTextColor(iconColor)
            findViewById<LaterReadEntryView>(R.id.later_read_entry)?.setColor(iconColor)
            findViewById<MarqueeTextView>(R.id.title_tv).setTextColor(iconColor)
            findViewById<MarqueeTextView>(R.id.title_tv).alpha = alpha
            StatusBarUtils.updateStatusBarAlpha(this, alpha)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * scale is the clamped scroll fraction, so the header grows from 1x at the top to 2x after 200
     * dp of scroll.
     */
    private fun applyImageScale(scale: Float) {
        findViewById<WscnImageView>(R.id.imageView).scaleX = 1 + scale
        findViewById<WscnImageView>(R.id.imageView).scaleY = 1 + scale

    }


    /**
     * With no extras, or no nid among them, the presenter holds an empty id and its loadDetail
     * does nothing.
     */
    protected fun createPresenter(): EntryDetailPresenter {
        val bundle = intent.extras
        return EntryDetailPresenter(bundle)
    }


    /**
     * Each call creates a new presenter.
     */
    override fun doGetPresenter(): WeakHolder<*>? {
        return createPresenter()
    }


    /**
     * The template load here, after the base data init, opens the dialog that onDetailLoaded or
     * onLoadFailed later dismisses.
     */
    override fun doInitData() {
        super.doInitData()
        loadAppBaikeHtml()
    }


    override fun doGetContentViewId(): Int {
        return R.layout.entry_activity_entry_detail
    }


    private fun bindListeners() {
        findViewById<IconView>(R.id.icon_back).setOnClickListener { finish() }
        val iconShare = findViewById<IconView>(R.id.iconShare)
        iconShare.setOnClickListener { share() }
        val webView = findViewById<WSCNWebView>(R.id.webView)
        webView.webChromeClient = WebChromeClient()
        // Every link the page tries to open, in either callback form, goes to UrlRouter, and
        // returning true stops the WebView from navigating by itself.
        webView.webViewClient = object : WscnWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                UrlRouter.open(url, view.context)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                UrlRouter.open(request.url.toString(), view.context)
                return true
            }

            // Shows the web view as soon as a page finishes loading, even before detail data
            // arrives.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                findViewById<WSCNWebView>(R.id.webView).visibility = View.VISIBLE
            }
        }


    }

    /**
     * Does nothing until onDetailLoaded has stored an entity. A non-empty English title is
     * appended in parentheses, so title "A" and en_title "B" give "A(B)".
     */
    private fun share() {
        val entryDetail = entryDetail
        entryDetail ?: return
        var title = entryDetail.title
        if (!TextUtils.isEmpty(entryDetail.en_title)) {
            title += "(" + entryDetail.en_title + ")"
        }
        val mShareEntity = ShareEntityBuilder()
                .setSource("\u6765\u81ea\u793a\u4f8b\u767e\u79d1")
                .setDescription(entryDetail.explanation)
                .setTitle(title)
                .setUrl(entryDetail.uri)
                .setImageUrl(entryDetail.image_uri)
                .build()
        ShareHelper.share(this, mShareEntity, null)
    }

    /**
     * Ends the loading dialog, switches to content and stores the entity so share can use it.
     */
    override fun onDetailLoaded(entity: EntryDetailEntity) {
        dismissDialog()
        viewManager.showContent()
        entryDetail = entity

        ImageLoader.load(ImageUrlUtils.getSizedUrl(entity.image_uri, findViewById<WscnImageView>(R.id.imageView)), findViewById<WscnImageView>(R.id.imageView), 0)

        val detailHtml = entity.introduce
        // The introduce HTML is used unless it is empty; then the first module's content is used
        // if there is a module. Reference is appended, and the result is converted from HTML,
        // passed through stripTrailing and trimmed.
        val contentHtml =
                if (TextUtils.isEmpty(detailHtml) && entity.modules != null && entity.modules.isNotEmpty())
                    entity.modules[0].content
                else detailHtml
        val html = StringFormatUtils.concat(contentHtml, entity.reference)
        val pediaDetail: String = HtmlTextUtils.stripTrailing(HtmlTextUtils.fromHtml(html)).toString().trim()
        findViewById<TextView>(R.id.pediaDetail).text = pediaDetail
        findViewById<TextView>(R.id.pediaTitle).text = entity.title
        findViewById<MarqueeTextView>(R.id.title_tv).text = entity.title
        findViewById<TextView>(R.id.pediaEnTitle).text = entity.en_title
        // The English title line is taken out of the layout when it is empty.
        if (TextUtils.isEmpty(entity.en_title)) {
            findViewById<TextView>(R.id.pediaEnTitle).visibility = View.GONE
        }
        val pediaTags = findViewById<TagFlowLayout>(R.id.pediaTags)
        pediaTags.adapter = EntryTagAdapter(entity.moduleTitles)
        // The web content reaches the page through the bridge rather than as a loaded URL, which
        // relies on callback being set in doInitSubViews.
        callback.sendResult(findViewById<WSCNWebView>(R.id.webView), entity.webContent)
        findViewById<WscnImageView>(R.id.imageView).visibility = View.VISIBLE
        findViewById<View>(R.id.topOverlay).visibility = View.VISIBLE
        findViewById<CustomScrollView>(R.id.scrollView).visibility = View.VISIBLE
        findViewById<WSCNWebView>(R.id.webView).visibility = View.VISIBLE
        // bgView becomes visible 200 ms after the other views.
        findViewById<View>(R.id.bgView).postDelayed({ findViewById<View>(R.id.bgView).visibility = View.VISIBLE }, 200)
    }


    private fun refreshWebView() {
        findViewById<WSCNWebView>(R.id.webView).refreshData()
    }


    /**
     * The template from TemplateManager is used when it reports one and gives a non-empty path.
     * Otherwise the bundled dist copy of appBaike.html is loaded.
     */
    private fun loadAppBaikeHtml() {
        showDialog()
        val hasLocalInterpret = TemplateManager.hasTemplate(this, "newsdetail", "appBaike.html")
        val localContent = if (!hasLocalInterpret) "" else TemplateManager.getTemplatePath("newsdetail", "appBaike.html")
        if (hasLocalInterpret && !TextUtils.isEmpty(localContent)) {
            findViewById<WSCNWebView>(R.id.webView).loadHtmlFolder(localContent, "appBaike.html")
        } else {
            findViewById<WSCNWebView>(R.id.webView).loadHtml("dist", "appBaike.html")
        }
    }


    /**
     * Null until onDetailLoaded runs; share returns early while it is null.
     */
    private var entryDetail: EntryDetailEntity? = null


    /**
     * The error view gets the code, and its retry reloads the web view as set in doInitSubViews.
     */
    override fun onLoadFailed(errorCode: Int) {
        dismissDialog()
        viewManager.showError(errorCode)
    }


}
