/*
 * Builds a share poster for a news article by combining a WebView that shows the article's HTML
 * template with native views for the logo, QR code and text lines. attachTo inflates the layout
 * and stores its root in posterView, and bindData then uses a Bundle to set up the WebView,
 * register a NewsDetailJsHandler and queue the template load. Each later step looks its views up
 * through posterView, so attachTo must run first. Otherwise every `?.` chain finds nothing and
 * does nothing. After the page finishes, page elements are stripped after 300 ms, and the poster
 * is themed and shown after 500 ms.
 */
package com.qualeno.newsdetail.Sub.poster

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.callback.ParcelableView
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.global.template.TemplateManager
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.interactive.widget.WatermarkDrawable
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.bridge.NewsDetailJsHandler
import com.qualeno.newsdetail.Sub.widget.NewsDetailSharePosterView
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewScripts
import com.qualeno.webview.Widget.WscnWebViewClient

class SharePosterView : ParcelableView {
    override fun getName(): String {
        return ""
    }

    /**
     * With attachToRoot true, inflate returns the container itself, so this holds the container
     * and not the inflated child. It stays null until attachTo runs.
     */
    private var posterView: View?=null
    override fun attachTo(container: ViewGroup) {
        posterView = LayoutInflater.from(container.context).inflate(R.layout.news_view_detail_share_poster, container, true)
        // Fills the third line from a format string whose argument is the app name.
        posterView?.findViewById<CustomTextView>(R.id.line3_desc)?.text = ResourceUtils.getString(R.string.news_detail_share_line3_desc, ResourceUtils.getString(R.string.app_name))
        // A colour of 0 is fully transparent, so whatever is drawn behind the WebView shows
        // through the page.
        posterView?.findViewById<WSCNWebView>(R.id.webView)?.setBackgroundColor(0)
    }

    /**
     * Null or non-Bundle data is ignored. The client is installed before the load is queued, so
     * onPageFinished is in place when the delayed load completes.
     */
    override fun bindData(data: Parcelable?) {
        if (data is Bundle) {
            setupWebView(data)
            posterView?.findViewById<WSCNWebView>(R.id.webView)?.addMethod(NewsDetailJsHandler(data))
            loadPosterHtml(data)
            posterView?.findViewById<NewsDetailSharePosterView>(R.id.parent_view)?.setVipArticle(isVipArticle(data))
        }

    }

    /**
     * Scales the logo's width so it keeps its intrinsic aspect ratio at the height fixed by the
     * layout. For example, a 300×100 drawable with a height of 60 gives a width of 3.0 × 60 = 180.
     * A missing layoutParams height gives a width of 0.
     */
    private fun applyLogo(isAppMember: Boolean) {
        val logo = if (isAppMember) {
            ResourceUtils.getDrawable(R.drawable.news_detail_vip_share_poster_logo)
        } else {
            ResourceUtils.getDrawable(R.drawable.news_detail_share_poster_logo)
        }
        val mClientHeight = posterView?.findViewById<ImageView>(R.id.logo)?.layoutParams?.height
        val ratio = 1.0f * logo.intrinsicWidth / logo.intrinsicHeight
        posterView?.findViewById<ImageView>(R.id.logo)?.layoutParams?.width = (ratio * (mClientHeight ?: 0)).toInt()
        posterView?.findViewById<ImageView>(R.id.logo)?.background = logo
    }

    private fun setupWebView(data: Bundle) {
        posterView?.findViewById<WSCNWebView>(R.id.webView)?.let {
            it.webChromeClient = WebChromeClient()
            // Both shouldOverrideUrlLoading overloads return true, so the WebView itself never
            // navigates away from the poster page. One overload takes a request and the other
            // takes a plain URL string.
            it.setWebViewClient(object : WscnWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // The cleanup scripts are queued at 300 ms and the theming at 500 ms, so
                    // elements are usually removed before the poster becomes visible.
                    hideWebPageChrome(data)
                    applyTheme(data)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return true
                }
            })
        }

    }

    /**
     * Everything runs after 500 ms. The branch depends on isVipArticle. One branch gives a dark
     * bottom with white text and puts the watermark on the WebView. The other gives a light bottom
     * with grey text and puts the watermark on posterView.
     */
    private fun applyTheme(data: Bundle) {
        posterView?.postDelayed({
            posterView?.findViewById<NewsDetailSharePosterView>(R.id.parent_view)?.setVisibility(View.VISIBLE)
            setQrCode(data)
            val vipArticle = isVipArticle(data)
            if (vipArticle) {
                applyLogo(true)
                ImageLoader.load(R.drawable.news_detail_poster_share_bg, posterView?.findViewById<WscnImageView>(R.id.top_bg), 0)
                posterView?.findViewById<View>(R.id.gap)?.setBackgroundColor(Color.parseColor("#33ffffff"))
                posterView?.findViewById<RelativeLayout>(R.id.bottom_parent)?.setBackgroundColor(Color.parseColor("#1b1c34"))
                posterView?.findViewById<CustomTextView>(R.id.line1_desc)?.setTextColor(Color.WHITE)
                posterView?.findViewById<CustomTextView>(R.id.line2_desc)?.setTextColor(Color.WHITE)
                posterView?.findViewById<CustomTextView>(R.id.line3_desc)?.setTextColor(Color.WHITE)
                posterView?.findViewById<RelativeLayout>(R.id.content_parent)?.setBackgroundResource(R.drawable.news_detail_share_poster_content_bg)
                posterView?.findViewById<WSCNWebView>(R.id.webView)?.setBackground(WatermarkDrawable(posterView?.getContext(), 0, R.drawable.news_detail_poster_share_mask, 1.8f, Color.TRANSPARENT))

                // In demo mode the gap is hidden and all three text lines are replaced with
                // QrCodeUtils' demo lines. The same block appears in both branches.
                if (QrCodeUtils.shouldUseDemoContent()) {
                    posterView?.findViewById<View>(R.id.gap)?.setVisibility(View.GONE)
                    posterView?.findViewById<CustomTextView>(R.id.line1_desc)?.text = QrCodeUtils.demoLine1
                    posterView?.findViewById<CustomTextView>(R.id.line2_desc)?.text = QrCodeUtils.demoLine2
                    posterView?.findViewById<CustomTextView>(R.id.line3_desc)?.text = QrCodeUtils.demoLine3
                }

            } else {
                applyLogo(false)
                posterView?.findViewById<RelativeLayout>(R.id.bottom_parent)?.setBackgroundColor(Color.parseColor("#f2f3f5"))
                posterView?.findViewById<CustomTextView>(R.id.line1_desc)?.setTextColor(Color.parseColor("#333333"))
                posterView?.findViewById<CustomTextView>(R.id.line2_desc)?.setTextColor(Color.parseColor("#333333"))
                posterView?.findViewById<CustomTextView>(R.id.line3_desc)?.setTextColor(Color.parseColor("#999999"))
                // -1 as an ARGB int is 0xFFFFFFFF, opaque white. posterView is the container here,
                // so the watermark goes on the container's background.
                posterView?.background = WatermarkDrawable(posterView?.getContext(), 0, R.drawable.news_detail_poster_share_mask, 1.8f, -1)

                if (QrCodeUtils.shouldUseDemoContent()) {
                    posterView?.findViewById<View>(R.id.gap)?.setVisibility(View.GONE)
                    posterView?.findViewById<CustomTextView>(R.id.line1_desc)?.text = QrCodeUtils.demoLine1
                    posterView?.findViewById<CustomTextView>(R.id.line2_desc)?.text = QrCodeUtils.demoLine2
                    posterView?.findViewById<CustomTextView>(R.id.line3_desc)?.text = QrCodeUtils.demoLine3
                }
            }

        }, 500)

    }

    /**
     * 隐藏 页面一些 不需要展示的内容
     */
    private fun hideWebPageChrome(data: Bundle) {
        /**
         * 隐藏网页背景
         */
        var script = "document.body.style.background = 'transparent'"
        // This runs at once when the page finishes, so the page body stops covering the WebView's
        // transparent or watermarked background.
        WebViewScripts.runScript(posterView?.findViewById<WSCNWebView>(R.id.webView), script)

        // The removal scripts wait 300 ms more after the page finishes.
        posterView?.postDelayed({
            // getElementsByClassName returns a live collection that shrinks as nodes are removed.
            // Walking it from the last index down keeps every index valid.
            script = "(function(){ var datas=new Array('share-container-wrapper','read-all','member-btn-group','member-message');for (index in datas) { var item=document.getElementsByClassName(datas[index]); for(var i=item.length-1;i>=0;i--) { item[i].parentNode.removeChild(item[i]);}}}());";
            WebViewScripts.runScript(posterView?.findViewById<WSCNWebView>(R.id.webView), script)
            // Removes the element whose id is listed, rather than removing by class.
            script = "(function(){ var datas=new Array('like-interest-wrapper');for(index in datas) {document.getElementById(datas[index]).remove();}}());";
            WebViewScripts.runScript(posterView?.findViewById<WSCNWebView>(R.id.webView), script)

        }, 300)
    }


    private fun loadPosterHtml(data: Bundle) {
        // Forces the stored night flag in the "config" preferences to false on every bind, before
        // the template loads.
        PreferenceUtils.putBoolean("config", "isNight", false)
        posterView?.postDelayed({
            // A member article loads "appMember.html" and all others load "appNode.html".
            val filename = if (isVipArticle(data)) {
                "appMember.html"
            } else {
                "appNode.html"
            }
            // A stored template in "newsdetail" is used only if it exists and its content is
            // non-empty. Otherwise the bundled copy in the "dist" folder is loaded. When the
            // template is missing, html stays "" and the code falls back.
            val exist = TemplateManager.hasTemplate(posterView?.getContext(), "newsdetail", filename)
            val html = if (!exist) "" else TemplateManager.getTemplate("newsdetail", filename)
            if (exist && !TextUtils.isEmpty(html)) {
                posterView?.findViewById<WSCNWebView>(R.id.webView)?.loadHtmlFolder(html, filename)
            } else {
                posterView?.findViewById<WSCNWebView>(R.id.webView)?.loadHtml("dist", filename)
            }

        }, 300)
    }

    private fun isVipArticle(data: Bundle): Boolean {
        // A missing "targetUrl" becomes an empty string here, so the article is then non-VIP.
        val targetUrl: String = data.getString("targetUrl") ?: ""
        return !TextUtils.isEmpty(targetUrl) && (targetUrl.contains("portal.example/vip/articles") || targetUrl.contains("portal.example/member/report/articles") || targetUrl.contains("portal.example/member/articles"))
    }

    /**
     * Builds a 78×78 QR code. In demo mode it encodes an empty string; otherwise it encodes
     * targetUrl, which may be null when the key is absent.
     */
    private fun setQrCode(data: Bundle) {
        val targetUrl = data.getString("targetUrl")
        if (QrCodeUtils.shouldUseDemoContent()) {
            posterView?.findViewById<ImageView>(R.id.qrCode)?.setImageBitmap(QrCodeUtils.createQrCode(78f, 78f, ""))
        } else {
            posterView?.findViewById<ImageView>(R.id.qrCode)?.setImageBitmap(QrCodeUtils.createQrCode(78f, 78f, targetUrl))
        }

    }
}
