/*
 * Shows a live news detail page in a web view template and handles sharing it. The presenter,
 * built from the fragment arguments, delivers the entity to showLiveDetail, which stores it, ends
 * the pull-to-refresh, sets theme data for flash items and, a second later, turns on the bottom
 * section's loading. Sharing starts either from the share click or from a channel string in
 * showLiveTitle, and both go through shareLive, which acts only once an entity is stored. Flash
 * items with a related theme build their own share entity and either share straight to a platform
 * or open a share dialog, while all others go through LiveShareHelper.
 */
package com.qualeno.newsdetail.Sub

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView
import com.qualeno.global.model.news.NewsDetailThemeEntity
import com.qualeno.global.preferences.ReadTimeReporter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.imageloader.ImageLoadListener
import com.qualeno.imageloader.ImageLoader
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.dialog.ShareDialog
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity
import com.qualeno.newsdetail.Sub.poster.SharePoster
import com.qualeno.newsdetail.Sub.presenter.NewsLivePresenter
import com.qualeno.newsdetail.Sub.util.LiveShareHelper
import com.qualeno.newsdetail.Sub.view.NewsLiveView
import com.qualeno.share.CustomShareListener
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.webview.Widget.WSCNWebView
import org.json.JSONObject

class LiveNewsDetailFragment : NewsDetailBaseFragment<NewsLiveView, NewsLivePresenter>(), NewsLiveView {
    var liveDetail: NewsLiveDetailEntity?=null
    /**
     * Read again from the "nid" argument each time a share goes through LiveShareHelper.
     */
    private var nid: String=""

    /**
     * Gives the base class a presenter created from this fragment's arguments.
     */
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    protected fun createPresenter(): NewsLivePresenter {
        return NewsLivePresenter(arguments)
    }

    override fun getTemplateName(): String = "appLiveNode.html"

    override fun showDetailJson(json: JSONObject?) {

    }

    override fun showLiveDetail(entity: NewsLiveDetailEntity?) {
        liveDetail = entity
        // The refresh spinner is closed whether or not the entity has a related theme.
        requireView().findViewById<PullToRefreshAdapterView>(R.id.ptrLayout).onRefreshComplete()
        var relatedTheme = entity?.relatedTheme
        if (relatedTheme != null) {
            // Theme data is applied only to flash items, while the theme image is requested for
            // any item with a related theme.
            if (entity!!.isFlash) {
                setThemeData(relatedTheme)
            }
            ImageLoader.loadBitmap(relatedTheme.image_uri, object : ImageLoadListener<Any> {
                override fun onComplete(response: Any) {
                    onBitmapLoaded(response as Bitmap)
                }

                fun onBitmapLoaded(bitmap: Bitmap) {

                }
            })
        }
        entity!!.loadSymbolRange(null)
        // Starts the bottom section one second later, and only if the activity still exists and
        // has not been destroyed by then, and the fragment view still exists.
        requireView().findViewById<WSCNWebView>(R.id.webView).postDelayed({
            val curActivity = this@LiveNewsDetailFragment.activity

            if (curActivity != null && !curActivity.isDestroyed && this@LiveNewsDetailFragment.view != null) {
                bottomDelegate.setForbidden(false)
                bottomDelegate.loadData(true)
            }
        }, 1000)
    }


    override fun onDestroyView() {
        // Stops bottom loading before the view goes away; the delayed start in showLiveDetail
        // separately checks that the view still exists.
        bottomDelegate?.cancelLoading()
        super.onDestroyView()
    }

    override fun showEmpty() {
        // Marks the bottom section as live content before the base class shows the empty state.
        bottomDelegate.contentType = "live"
        super.showEmpty()

    }

    override fun showLiveTitle(channel: String?) {
        var shareTo: SHARE_MEDIA? = null
        // Maps "WX" to WEIXIN, "WX_CIRCLE" to WEIXIN_CIRCLE and "SINA" to SINA; any other value,
        // including null, leaves shareTo null, so nothing is shared.
        when {
            TextUtils.equals("WX", channel) -> shareTo = SHARE_MEDIA.WEIXIN
            TextUtils.equals("WX_CIRCLE", channel) -> shareTo = SHARE_MEDIA.WEIXIN_CIRCLE
            TextUtils.equals("SINA", channel) -> shareTo = SHARE_MEDIA.SINA
        }
        if (shareTo != null) {
            shareLive(shareTo)
        }
    }

    override fun setOnShareClickListener(shareClickListener: View.OnClickListener) {
        // The given listener is not stored; a click shares with no platform, which for themed
        // flash items opens the share dialog.
        shareLive(null)
    }

    private fun shareLive(share_media: SHARE_MEDIA?) {
        // Nothing happens, and no event is tracked, until showLiveDetail has stored an entity.
        if (liveDetail != null) {
            EventTracker.onEvent(context, "live_detail_share")
            if (liveDetail!!.isFlash) {
                shareLiveOrShowDialog(share_media)
            } else {
                nid = arguments!!.getString("nid")
                LiveShareHelper.shareNewsTo(liveDetail!!, nid, context, share_media)
            }
        }
    }

    private fun shareLiveOrShowDialog(shareTo: SHARE_MEDIA?) {
        if (liveDetail == null) {
            return
        }
        // With no related theme name, the item is shared as plain news through the helper.
        if (TextUtils.isEmpty(liveDetail!!.relatedThemeName)) {
            nid = arguments!!.getString("nid")
            LiveShareHelper.shareNewsTo(liveDetail!!, nid, context, shareTo)
        } else {
            val GotThemeTitle: SpannableStringBuilder
            GotThemeTitle = HtmlTextUtils.fromHtml(liveDetail?.title)
            //            主题标题为空的时候需要特殊处理
            val themetitle: String
            // If the title is blank once its HTML is stripped and trimmed (for example, a title
            // holding only tags and spaces), content followed by content_more is formatted and
            // used as the title instead.
            themetitle = if (TextUtils.isEmpty(GotThemeTitle.toString().trim())) {
                val stringBuilder: StringBuilder
                stringBuilder = StringBuilder()
                stringBuilder.append(liveDetail!!.content).append(liveDetail!!.content_more)
                TextFormatter.format(HtmlTextUtils.fromHtml(stringBuilder.toString())).toString()
            } else {
                TextFormatter.format(GotThemeTitle).toString()
            }

//            内容
            val content: String
            content = ResourceUtils.getResString(R.string.news_detail_live_share_content)
            val build: String
            // Puts the related theme name into the share content template.
            build = StringFormatUtils.format(content, liveDetail?.relatedThemeName)
            val entity: ShareEntity
            // Priced items share their first related theme instead of the live item, using the
            // theme's image, description, URI and follow title, so related_themes must have at
            // least one element here.
            if (liveDetail!!.is_priced) {
                val tempTheme = liveDetail!!.related_themes[0]!! as NewsDetailThemeEntity
                val build1: ShareEntity
                build1 = ShareEntityBuilder().setImageUrl(tempTheme.image_uri)
                        .setContent(tempTheme.description)
                        .setSummary(tempTheme.description)
                        .setTitle(String.format(ResourceUtils.getResString(R.string.theme_share_title_follow), tempTheme.title))
                        .setUrl(tempTheme.uri)
                        .build()
                entity = build1
            } else {
                val imgUri: String
                // Uses the first image URI, or an empty string when the list is null or empty.
                imgUri = if (liveDetail!!.image_uris != null && !liveDetail!!.image_uris.isEmpty()) {
                    liveDetail?.image_uris!!.get(0)
                } else {
                    ""
                }
                entity = ShareEntityBuilder()
                        .setImageUrl(imgUri)
                        .setContent(build)
                        .setTitle(themetitle)
                        .setUrl("https://news.example/livenews/" + liveDetail?.id?:"")
                        .build()
            }

            val bundle: Bundle
            bundle = Bundle()
            // The bundle is only handed on in the dialog branch below; the direct share ignores
            // it.
            bundle.putParcelable("shareEntity", entity)
            bundle.putBoolean("isAddOperation", true)
            if (shareTo != null) {
                // With a platform chosen, shares at once and, on a result, reports the share for
                // the live item together with the platform that was returned.
                ShareHelper.share(activity, entity, shareTo, object : CustomShareListener(context) {
                    override fun onResult(platform: SHARE_MEDIA?) {
                        super.onResult(platform)
                        ReadTimeReporter.reportShare("live", liveDetail?.id, platform)
                    }
                })
            } else {
                val build2: ShareDialog
                build2 = ShareDialog()
                // Besides the share entity, the dialog receives the poster class name, the whole
                // live entity and the priced flag.
                bundle.putString("holder", SharePoster::class.java.name)
                bundle.putParcelable("parcel", liveDetail)
                bundle.putBoolean("isPrice", liveDetail!!.is_priced)
                build2.arguments=bundle
                build2.show(childFragmentManager, "")
            }
        }
    }

    override fun onShareTypeClick(type: Int) {
    }

    override fun showLoginState(isLogin: Boolean) {
    }

}
