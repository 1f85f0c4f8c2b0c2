/*
 * Drives an article or report detail screen: it loads the detail from the network or, when the
 * "source" argument is "download", from a Realm record, then hands it to the view through
 * applyDetail, which also fills detailJson, records read history and reports a visit. Ads are
 * fetched on demand through loadAds, serialized to JSON on an io thread and cached per type, so
 * the view pulls them with getContentByType after onAdLoaded. Star, like, email, entry and
 * vip-info actions each start a request whose result, where handled, goes back to the view or to a
 * toast. The "nid" and "targetUrl" launch arguments steer most requests: "nid" identifies the
 * content, and targetUrl chooses report or article paths and whether the article counts as vip.
 */
package com.qualeno.newsdetail.Main.presenter

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.PropertyFilter
import com.pelviza.download.observer.DownloadDataObserver
import com.pelviza.network.ResponseException
import com.qualeno.account.live.FavoriteManager
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.newsletter.NewsletterDialog
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.ArticleAdListRequest
import com.qualeno.advertisement.request.RelatedArticleAdListRequest
import com.qualeno.data.entity.NewsReadEntity
import com.qualeno.data.table.DownloadRealmEntity
import com.qualeno.global.api.ArticleVisitRequest
import com.qualeno.global.api.LikeInfoRequest
import com.qualeno.global.api.LiveLikeRequest
import com.qualeno.global.api.PathRequest
import com.qualeno.global.api.star.ArticleStarRequest
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import com.qualeno.news.entry.request.ArticleEntryRequest
import com.qualeno.newsdetail.Main.laterread.LaterReadJsonView
import com.qualeno.newsdetail.Sub.presenter.TypedDetailFragment
import com.qualeno.newsdetail.Sub.request.NewsDetailDataRequest
import com.qualeno.newsdetail.Sub.request.NewsEmailRequest
import com.qualeno.rpc.RequestCallback
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.data.ReadHistoryUtils
import com.qualeno.helper.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.realm.Realm
import org.json.JSONObject

/**
 * Everything reads the launch data through arguments, which may carry "targetUrl" and "source"
 * besides "nid".
 */
class NewsDetailPresenter(bundle:Bundle): TypedDetailFragment<LaterReadJsonView>()
{
    /**
     * Null until applyDetail stores the loaded entity; loadBannerAd, onStarClick and
     * contentIdOrDetailId rely on it once set.
     */
    var newsDetail: NewsDetailEntity? = null
    /**
     * Disposed before each new loadContent, so an older network load can no longer reach
     * applyDetail.
     */
    private var contentDisposable: Disposable? = null
    private var downloadDisposable: Disposable? = null
    /**
     * Ad JSON strings written by showIvankaAd and read through getContentByType; each stays empty
     * until an ad of that type has loaded.
     */
    private var bannerContent = ""
    private var inlineContent = ""
    fun isStarred(): Boolean = starred
    /**
     * Starts from FavoriteManager only for a logged-in user and flips only after a successful star
     * request.
     */
    private var starred: Boolean = false

    /**
     * Must come before the articleId2 initializer below, because Kotlin runs initializers in
     * declaration order and that one reads arguments.
     */
    init {
        arguments = bundle
    }

    /**
     * getString returns null when "nid" is absent, which fails this non-null property, so the key
     * must be present, though it may be empty.
     */
    private val articleId2:String = arguments.getString("nid")

    init {
        // The favorite lookup uses the same "reports"/"articles" split that star requests send.
        starred = AccountManager.sharedInstance().isLogin() && FavoriteManager.isStarred(articleId2, if (isReportUrl()) "reports" else "articles")
    }

    /**
     * A missing targetUrl falls back to a string without "report/articles", so the default is an
     * article.
     */
    private fun isReportUrl() = arguments
            .getString("targetUrl", "xx").contains("report/articles")

    /**
     * An empty "nid" falls back to the loaded detail's id, as in onStarClick.
     */
    private fun contentIdOrDetailId(): String =
            if (TextUtils.isEmpty(articleId2)) newsDetail?.id ?: "" else articleId2

    override fun showNewsJson(name: String, `object`: JSONObject) {
        view.showNewsJson(name, `object`)
    }


    /**
     * Returns silently when checkEmailBound rejects the current activity; otherwise the id must
     * parse as a number, since toLong converts it.
     */
    override fun sendEmail(name: String, url: String, callbackId: String) {
        if (!NewsletterDialog.checkEmailBound(ActivityStack.getInstance().currentActivity)) return

        val bundle = Bundle().apply {
            putString("att_name", name)
            putString("att_url", url)
            putLong("article_id", contentIdOrDetailId().toLong())
        }
        NewsEmailRequest(SendResultCallback(), bundle).start()
    }

    /**
     * Failures are ignored, so the inline slot simply stays empty.
     */
    private fun loadInlineAds() {
        ArticleAdListRequest(object : RequestCallback<AdListEntity> {
            override fun onSuccess(bean: AdListEntity, isCache: Boolean) {
                setAdContent(bean, "inline")
            }

            override fun onFailure(code: Int, msg: String) {

            }

        }).start()
    }


    /**
     * Does nothing before the detail has loaded or for ad news; topic_id and theme_id are only
     * sent when the detail has them.
     */
    private fun loadBannerAd() {
        val detail = newsDetail ?: return
        if (detail.isAdNews) return
        val bundle = Bundle().apply {
            val relatedTopic = newsDetail?.relatedTopic
            putString("article_id", newsDetail?.id)
            if (relatedTopic != null) {
                putString("topic_id", relatedTopic.id)
            }
            val theme = newsDetail?.premiumOrFirstTheme
            if (theme != null) {
                putString("theme_id", theme.id)
            }
        }
        RelatedArticleAdListRequest(object : RequestCallback<AdListEntity> {
            override fun onSuccess(bean: AdListEntity, isCache: Boolean) {
                // getContentByType and showIvankaAd compare the type only against "inline", so
                // this value routes to the banner fields.
                setAdContent(bean, "bannner")

            }

            override fun onFailure(code: Int, msg: String) {

            }

        }, bundle).start()
    }

    override fun getContentByType(type: String): String {
        return if (TextUtils.equals(type, "inline")) inlineContent else bannerContent
    }

    /**
     * Only the first ad is used; a null list or a missing first ad leaves both slots unchanged.
     */
    private fun setAdContent(bean: AdListEntity?, type: String) {
        if (bean != null) {
            val adEntity = bean.firstAdEntity
            if (adEntity != null) {
                // Without a list entity, binding waits for the observer's onChanged; with one,
                // vendor ads are left unbound.
                if (adEntity.ivankaAdListEntity == null) {
                    // Bind once the ad list entity has been filled in
                    adEntity.registerDataSetObserver(object : DownloadDataObserver() {
                        override fun onChanged() {
                            bindIvankaAdListEntity(adEntity, type)
                        }
                    })
                } else {
                    val ivankaAdListEntity = adEntity.ivankaAdListEntity
                    val ivankaAdEntity = ivankaAdListEntity.ivankaAdEntity
                    if (!ivankaAdEntity.isVendorAd) {
                        bindIvankaAdListEntity(adEntity, type)
                    }
                }
            }
        }
    }

    /**
     * Any exception thrown while binding is printed, and the ad is then not shown.
     */
    private fun bindIvankaAdListEntity(adEntity: AdEntity, type: String) {
        try {
            adEntity.ivankaAdListEntity.bindAdEntity(object : IvankaAdListEntity.BindCallback {
                override fun bindData(ivankaAdListEntity: IvankaAdListEntity) {
                    showIvankaAd(adEntity, adEntity.ivankaAdListEntity, type)
                }
            }, adEntity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The position is copied onto the list entity before serializing, so the JSON carries it; the
     * string is stored and onAdLoaded fires on the main thread.
     */
    private fun showIvankaAd(entity: AdEntity, ivankaAdListEntity: IvankaAdListEntity, type: String) {
        ivankaAdListEntity.position = entity.position
        SchedulerProvider.just(ivankaAdListEntity)
                .map(IvankaJsonMapper.instance)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{
                    if (TextUtils.equals(type, "inline")) {
                        inlineContent = it
                    } else {
                        bannerContent = it
                    }
                    view.onAdLoaded(type)
                }.subscribe()
    }

    override fun loadAds(type: String) {
        if (TextUtils.equals(type, "inline")) loadInlineAds() else loadBannerAd()
    }


    /**
     * Downloaded articles are read from Realm and skip the network request entirely.
     */
    override fun loadContent() {
        if (TextUtils.equals(arguments.getString("source"), "download")) {
            loadDownloadedDetail()
            return
        }
        SchedulerProvider.dispose(contentDisposable)
        // Copies the arguments so the request gets its own Bundle.
        contentDisposable = NewsDetailDataRequest(Bundle().also {
            if (arguments != null) it.putAll(arguments)
        }).apply {
            // Report URLs switch the request to the report content path.
            if(isReportUrl()) setPathFormat("content/xgbreport/reports/%s")
        }.asObservable()
                .doOnNext{
                    // realContent is read here on the io thread, before the entity moves to the
                    // main thread; BodyConsumer in persistDetail does the same.
                    it.realContent
                    // The vip flag comes from targetUrl, and the default image is always enabled
                    // on this path.
                    it.article_is_vip = isVipArticle()
                    it.use_default_image = true

                    // Saving happens inside the stream; market news is skipped here, since
                    // buildReadEntity throws for it and would stop this load before applyDetail runs.
                    if (!TextUtils.equals(arguments.getString("source"), "AMarketNews")) {
                        saveReadRecord(buildReadEntity(it))
                    }
                }
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{
                    // ResponseExceptions map to their own code through ErrorCodeHelper; every
                    // other error shows the default code.
                    val code = if (it is ResponseException) ErrorCodeHelper.getErrorCode(it) else ErrorCode.DEFAULT_ERROR
                    view.showError(code, "")
                    it.printStackTrace()
                }.subscribe({
                    applyDetail(it)
                }, { })
    }

    /**
     * Uses articleId2 as the Realm key; any lookup or parse failure shows the default error.
     */
    private fun loadDownloadedDetail() {
        SchedulerProvider.dispose(downloadDisposable)
        downloadDisposable = SchedulerProvider.just(articleId2)
                .map(DetailRealmMapper.instance)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<NewsDetailEntity> {
                    applyDetail(it)
                }, Consumer<Throwable> {
                    it.printStackTrace()
                    view.showError(ErrorCode.DEFAULT_ERROR, "")
                })
    }

    /**
     * Opens a Realm instance on the io thread, parses the stored JSON of the first download whose
     * key equals the id, and closes the instance before returning.
     */
    private class DetailRealmMapper : Function<String, NewsDetailEntity>
    {
        companion object
        {
            val instance = DetailRealmMapper()
        }

        override fun apply(it: String): NewsDetailEntity
        {
            val realm = Realm.getDefaultInstance()
            val json = realm.where(DownloadRealmEntity::class.java).equalTo("key",it).findFirst()?.data
            val detail = JSON.parseObject(json,NewsDetailEntity::class.java)
            realm.close()
            return detail
        }
    }


    private fun saveReadRecord(entity: NewsReadEntity) {
        ReadHistoryUtils.save(entity)
    }

    /**
     * Copies author name (empty without an author), display time, image, id and title, and sets
     * the uri from the vip flag.
     */
    private fun buildReadEntity(entity: NewsDetailEntity): NewsReadEntity {
        // News from the market source is not stored in the read history
        if (TextUtils.equals(arguments.getString("source"), "AMarketNews")) {
            // Throwing here is how "AMarketNews" articles are kept out of read history: loadContent
            // skips the call for them, and the throw ends the map in persistDetail, where
            // ErrorLogger only prints it.
            throw NullPointerException()
        } else {
            NewsReadEntity().apply {
                if (entity.author != null) {
                    authorName = entity.author.display_name
                } else {
                    authorName = ""
                }
                displayTime = entity.display_time
                imageUri= entity.image_uri
                id = entity.id
                title = entity.title
                setUri(isVipArticle())
                return this
            }
        }
    }

    /**
     * Serializes a detail for detailJson, leaving out any property named "content_args" in any
     * letter case.
     */
    private object JsonMapper : Function<NewsDetailEntity, String> {
        val instance = this

            override fun apply(it: NewsDetailEntity): String {
                return JSON.toJSONString(it, LowerCaseContentFilter.instance)
            }


        private object LowerCaseContentFilter : PropertyFilter {
            val instance = this

            /**
             * fastjson keeps a property only when the filter returns true; for example
             * "Content_Args" is dropped here, while ContentArgsFilter would keep it.
             */
            override fun apply(`object`: Any?, s: String, o1: Any?) = s.toLowerCase() != "content_args"
        }
    }

    private object IvankaJsonMapper : Function<IvankaAdListEntity, String> {
        val instance = this
        override fun apply(it: IvankaAdListEntity): String {
            return JSON.toJSONString(it)
        }

    }

    /**
     * detailJson is set at once with the case-sensitive filter, so it is filled before the view is
     * told; persistDetail may later replace it with the case-insensitive result.
     */
    protected fun applyDetail(model: NewsDetailEntity) {
        detailJson = JSON.toJSONString(model, ContentArgsFilter)
        newsDetail = model
        // setArticleId gets the author's id, or an empty string when the detail has no author.
        setArticleId(if (model.author == null) "" else model.author.id)
        persistDetail(model)
        view.onContentReady()
        view.showDetail(model)

        // The visit is reported with articleId2, not with the loaded detail's id.
        requestReadStatus()
    }

    private object ContentArgsFilter : PropertyFilter {

        override fun apply(o: Any?, name: String, value: Any?): Boolean = name != "content_args"
    }


    /**
     * Only success is reported, as a toast; failures are dropped.
     */
    class SendResultCallback : RequestCallback<String> {
        override fun onSuccess(bean: String, isCache: Boolean) {
            ToastUtils.show("邮件发送成功!")
        }

        override fun onFailure(code: Int, msg: String) {}
    }

    /**
     * Starts two independent streams on the same entity: one rebuilds detailJson, the other saves
     * read history.
     */
    protected fun persistDetail(body: NewsDetailEntity) {
        body.use_default_image = true
        SchedulerProvider.just(body).doOnNext(BodyConsumer(body))
                .map(JsonMapper.instance)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorPrinter.instance)
                .subscribe{
                    // An empty serialization keeps the JSON that applyDetail already set.
                    if(!TextUtils.isEmpty(it))
                    {
                        detailJson = it
                    }
                }

        // Runs for every applied detail, downloaded ones included, so network loads reach
        // ReadHistoryUtils.save here as well as in loadContent.
        SchedulerProvider.just(body)
                .map { buildReadEntity(it) }
                .doOnNext { saveReadRecord(it)
                }.doOnError(ErrorLogger.instance).subscribe();
    }

    /**
     * Ignores the emitted value and only reads realContent of the entity it was built with.
     */
    private class BodyConsumer(private val body: NewsDetailEntity) : Consumer<Any>
    {
        override fun accept(value: Any) {
            body.realContent
        }
    }

    /**
     * ErrorLogger serves the read-record stream and ErrorPrinter the JSON stream; both just print
     * the stack trace.
     */
    private class ErrorLogger : Consumer<Throwable>
    {
        companion object
        {
            val instance = ErrorLogger()
        }

        override fun accept(t: Throwable)
        {
            t.printStackTrace()
        }
    }

    private object ErrorPrinter : Consumer<Throwable> {
        val instance = this
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun requestReadStatus() {
        val id = articleId2
        ArticleVisitRequest(id).start()
    }



    override fun onBackPressed() {
        view.finishPage()
    }

    /**
     * True only for a non-empty targetUrl containing one of three vip or member article paths; a
     * member report URL, for example, is vip and also a report for isReportUrl.
     */
    fun isVipArticle() : Boolean
    {
        val targetUrl = arguments.getString("targetUrl")
        return if (TextUtils.isEmpty(targetUrl)) false else targetUrl.contains("finance-portal.example/vip/articles")
                || targetUrl.contains("finance-portal.example/member/report/articles")
                || targetUrl.contains("finance-portal.example/member/articles")

    }

    /**
     * Asks for the brief form of the entry; on failure the view still gets the position, with a
     * null entry.
     */
    fun loadEntry(position: EntryPositionEntity) {
        ArticleEntryRequest(object : RequestCallback<EntryDetailEntity> {
            override fun onSuccess(bean: EntryDetailEntity, isCache: Boolean) {
                view.showEntry(bean, position)
            }

            override fun onFailure(code: Int, msg: String) {
                view.showEntry(null, position)
            }
        }, position.id, "brief").start()
    }


    /**
     * The view may be null at this point, and the call is then skipped.
     */
    override fun onResume() {
        view?.showStarState(starred)
    }

    /**
     * Sends the launch arguments, the current starred value as isStar, and the detail's id as
     * "nid" when "nid" is empty and the detail is loaded.
     */
    override fun onStarClick() {
        val bundle = Bundle()
        if(arguments!= null) {
            bundle.putAll(arguments)
            if (TextUtils.isEmpty(arguments.getString("nid", "")) && newsDetail != null) {
                bundle.putString("nid", newsDetail?.id)
            }
        }
        bundle.putString("type", if (isReportUrl()) "reports" else "articles")
        bundle.putBoolean("isStar", starred)
        ArticleStarRequest(object : RequestCallback<String> {
            override fun onSuccess(stringBean: String, isCache: Boolean) {
                // Local state flips only after the server accepts; FavoriteManager is toggled with
                // the loaded detail's id rather than "nid", and a failure leaves everything
                // unchanged.
                starred = !starred
                view.showStarState(starred)
                FavoriteManager.toggleStar(newsDetail?.id, if (isReportUrl()) "reports" else "articles")

            }

            override fun onFailure(code: Int, msg: String) {

            }
        }, bundle).start()
    }



    /**
     * Type 0 queries like info for "nid"; any other type needs a logged-in user and sends a like
     * change, and both hand the raw response and callbackId to the view.
     */
    override fun onLikeClick(type: Int, `is`: Int, callbackId: String) {
        val bundle =  Bundle()
        val cb = object : RequestCallback<String> {
            override fun onSuccess(stringBean: String, isCache: Boolean) {
                view.onLikeResult(stringBean, callbackId)
            }

            override fun onFailure(code: Int, msg: String) {}
        }

        if (type == 0) {
            bundle.putString("res_id", articleId2)
            // Like requests send "article", singular, where star requests send "articles".
            bundle.putString("res_type", if (isReportUrl()) "reports" else "article")
            LikeInfoRequest(cb, bundle).start()
        } else {
            // When checkLogin returns false, no request is sent.
            if (AccountManager.sharedInstance().checkLogin(ActivityStack.getInstance().currentActivity, true, null)) {
                // For example, is = 1 sends true and "like", is = -1 sends true and "unlike", and
                // is = 0 sends false with an empty like_type.
                bundle.putBoolean("is_like", `is` != 0)
                bundle.putString("like_type", if (`is` == 1) "like" else if(`is`== -1) "unlike" else "")
                bundle.putString("content_type", if (isReportUrl()) "reports" else "article")
                bundle.putLong("content_id", contentIdOrDetailId().toLong())
                LiveLikeRequest(cb, bundle).start()
            }

        }
    }

    /**
     * vipType is inserted into the query string as given; the response goes straight to
     * showVipInfo, and errors are only printed.
     */
    fun loadVipInfo(vipType: String) {
        PathRequest(String.format("vipv4/vip_info?vip_type=%s", vipType))
                .asObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{
                    view.showVipInfo(it)
                }.subscribe({ }, { it.printStackTrace() })
    }

}
