/*
 * Runs the lower half of a news detail page: the bottom action bar, a short comment preview and a
 * list of related items, each shown through its own NewsDetailAdapter. bindNewsDetail supplies the
 * article id, VIP type and request extras, and setForbidden opens or closes comments and wires the
 * bar. loadData then merges the ad, related and comment requests into one stream. Each request's
 * callback only stores its result in presenter fields. When the merged stream completes or fails,
 * the item lists are rebuilt from those fields on the main thread. A cursor kept between loads
 * lets non-refresh calls page further through all comments.
 */
package com.qualeno.newsdetail.Main

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.advertisement.resource.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.request.RelatedArticleAdListRequest
import com.qualeno.baseui.customView.EmptyStateView
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.model.news.child.RelatedArticleEntity
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Main.adapter.NewsDetailAdapter
import com.qualeno.newsdetail.Sub.NewsDetailBaseFragment
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.newsdetail.Sub.request.CommentRequest
import com.qualeno.newsdetail.Sub.request.NewsRelatedRequest
import com.qualeno.newsdetail.Sub.widget.ForbideView
import com.qualeno.newsdetail.Sub.widget.NewsDetailLiveEntryView
import com.qualeno.rpc.RequestCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class NewsDetailMainPresenter(val activity: NewsDetailBaseFragment<*, *>) {
    val relatedAdapter = NewsDetailAdapter()
    val commentAdapter = NewsDetailAdapter()
    /**
     * Only "article" content adds the ad and related requests on refresh. The value is also sent
     * as the comment type and stamped on every loaded comment.
     */
    var contentType = "article"
    private var ivankaAd: IvankaAdEntity? = null
    private var relatedData: NewsRelatedDataEntity? = null
    private var extraBundle: Bundle? = null

    private var commentCount = 0

    private var disposable: Disposable? = null
    private var forbidView: ForbideView? = null
    /**
     * Paging cursor for the all-comments request. It is emptied on each reset and replaced by
     * next_cursor when a page of all comments arrives.
     */
    private var cursor = ""
    private var hotComments = arrayListOf<NewCommentEntity>()
    private var allComments = arrayListOf<NewCommentEntity>()
    /**
     * Rows handed to the two adapters. They mix spacer, header, comment, article and footer
     * entities, and the build methods clear and refill the same list objects.
     */
    private val commentItems = arrayListOf<Parcelable>()
    private val relatedItems = arrayListOf<Parcelable>()
    private var vipType: String? = ""
    private var newsId: String? = ""
    /**
     * Starts true, so until setForbidden(false) no comment request is made and every non-refresh
     * load returns at once.
     */
    private var isForbidden = true

    /**
     * Chooses requests by case. Refresh of an open article loads ad, related, hot and all
     * comments. Refresh of open non-article content loads hot and all comments. A non-refresh load
     * of open comments fetches only the next all-comments page. A refresh with comments closed
     * loads ad and related for articles and subscribes to nothing otherwise.
     */
    fun loadData(refresh: Boolean) {
        if (!refresh && isForbidden) {
            return
        }
        // Stops the previous load's callbacks before this load resets the cursor and comment lists
        // that those callbacks write to.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        var observable: Observable<*>? = null
        if (refresh && "article" == contentType) {
            observable = SchedulerProvider.merge(createAdObservable(), createRelatedObservable())
        }
        if (!isForbidden) {
            if (refresh) {
                observable = observable?.let {
                    SchedulerProvider.merge(it, createCommentObservable(true, refresh))
                } ?: run {
                    createCommentObservable(true, refresh)
                }
            }
            // The non-hot request is built last, after any hot request. Each bundle reads the
            // cursor at build time, so a refresh sends an empty cursor and a plain load sends the
            // cursor stored by the last page.
            observable = SchedulerProvider.merge(observable, createCommentObservable(false, refresh))
        }
        // The lists are rebuilt whether loading completes or fails
        disposable = observable?.subscribeOn(SchedulerProvider.ioScheduler())?.observeOn(AndroidSchedulers.mainThread())?.doOnComplete(
            Action {
                buildCommentItems()
                buildRelatedItems()
                addLiveEntry()
            })?.doOnError {
            buildCommentItems()
            buildRelatedItems()
            addLiveEntry()
        }?.subscribe(Consumer<Any?> {}, Consumer<Throwable> { it.printStackTrace() })
    }

    fun cancelLoading() {
        disposable?.dispose()
    }

    /**
     * Overlays a live entry on the activity's content frame for the first streamer in the related
     * data. The id lookup keeps repeated loads from stacking copies.
     */
    private fun addLiveEntry() {
        val streamer = relatedData?.firstStreamer ?: return
        val rootView = activity.activity?.findViewById<View>(android.R.id.content) as? FrameLayout
        if (rootView?.findViewById<View?>(R.id.news_live_entry) == null) {
            var live = NewsDetailLiveEntryView(activity.context)
            live.id = R.id.news_live_entry
            live.bindStreamer(streamer)
            rootView?.addView(live)
            live.startAnimation()
        }
    }

    /**
     * Rebuilds the related list as a spacer and a header before each non-empty section
     * (discussions first, then articles), then inserts the ad row. The ad's impression is reported
     * on every rebuild.
     */
    private fun buildRelatedItems() {
        relatedItems.clear()
        // Header rows placed above the ad shift its position
        var ivankaIndex = 0
        relatedData?.let {
            if (it.related_interactives?.isNotEmpty() == true) {
                relatedItems.add(NewCommentListEntity.createEntity("", 4))
                relatedItems.add(NewCommentListEntity.createEntity("相关讨论"))
                relatedItems.addAll(it.related_interactives!!)
                ivankaIndex += 2
            }
            if (it.related_articles?.isNotEmpty() == true) {
                relatedItems.add(NewCommentListEntity.createEntity("", 4))
                relatedItems.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_related_article_list)))
                relatedItems.addAll(it.related_articles!!)
                ivankaIndex += 2
            }
        }
        if (ivankaAd != null) {
            ivankaAd?.onImpression()
            val ad = RelatedArticleEntity()
            ad.title = ivankaAd!!.title
            ad.image_uri = ivankaAd!!.firstImageResource.uri
            ad.uri = ivankaAd!!.landing_uri
            ad.setListener(View.OnClickListener {
                ivankaAd!!.onClick()
                UrlRouter.open(ad.uri, it.context)
            })
            // Each non-empty section adds two, wherever it sits. For example, with only four
            // articles and an ad position of 2, the index is 4, giving spacer, header, two
            // articles, ad, two articles.
            val position = ivankaAd!!.position + ivankaIndex
            // A position past the end appends the ad instead of throwing.
            if (position > relatedItems.size)
                relatedItems.add(ad)
            else
                relatedItems.add(position, ad)
        }
        activity.requireView().findViewById<RecyclerView>(R.id.relatedRecycler).visible = relatedItems.isNotEmpty()
        relatedAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the comment preview. It shows up to five hot comments if any exist. With no hot
     * comments, it shows the "all" section with up to three comments, or a type 3000 placeholder
     * row when there are none.
     */
    private fun buildCommentItems() {
        if (isForbidden) {
            return
        }
        // Read before the clear, so this is false only when there are no comments and the previous
        // build produced no rows. In that case no "more" footer is added.
        val hasMore = !(allComments.isEmpty() && commentItems.isEmpty())
        commentItems.clear()
        if (hotComments.isNotEmpty()) {
            commentItems.add(NewCommentListEntity.createEntity("", 4))
            commentItems.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_detail_comment_hot_text)))
            commentItems.addAll(hotComments.subList(0, minOf(hotComments.size, 5)))
        }
        if (commentItems.isEmpty()) {
            commentItems.add(NewCommentListEntity.createEntity("", 4))
            commentItems.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_detail_comment_all_text)))
            if (allComments.isNotEmpty())
                commentItems.addAll(allComments.subList(0, minOf(allComments.size, 3)))
            else {
                var entity = NewCommentListEntity.createEntity("")
                entity.type = 3000
                commentItems.add(entity)
                // Built only once; later empty rebuilds reuse the adapter's existing empty view.
                if (commentAdapter.emptyView == null) {
                    var emptyView = EmptyStateView(
                        activity.requireView().findViewById(R.id.customRecyclerView)
                    )
                    emptyView.setup()
                    emptyView.setText(ResourceUtils.getString(R.string.news_detail_empty_comment) + "\n\n\n\n")
                    commentAdapter.emptyView = emptyView.view
                }
            }
        }
        if (hasMore) {
            var entity = NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.wall_global_more_text), 6)
            entity.listener = View.OnClickListener { scrollToCommentPage() }
            commentItems.add(entity)
        }
        // The count comes from total_count of the last all-comments page, not from the loaded list
        // size.
        activity.requireView().findViewById<NewsDetailBottomView>(R.id.allowView)
            .showCount(commentCount)
        commentAdapter.clearData()
        activity.requireView().findViewById<RecyclerView>(R.id.customRecyclerView).visibility =
            View.VISIBLE
    }

    /**
     * Builds one comment request: hot uses limit 5 sorted by likes descending, all uses limit 20
     * and the cursor. Its callback appends results to hotComments or allComments, and it clears
     * that list first when isReset is true.
     */
    private fun createCommentObservable(isHot: Boolean, isReset: Boolean): Observable<*> {
        var extraBundle = Bundle()
        if (isReset) {
            cursor = ""
        }
        if (isHot) {
            extraBundle.putBoolean("is_hot", true)
            extraBundle.putString("like_sort", "desc")
        }
        extraBundle.putInt("limit", if (isHot) 5 else 20)
        extraBundle.putString("cursor", cursor)
        extraBundle.putString("type", contentType)
        // Added last, so any matching key in the page's extras, such as "type" or "cursor",
        // replaces the value set above.
        this.extraBundle?.let {
            extraBundle.putAll(it)
        }
        return CommentRequest(extraBundle).observable()
            .doOnNext { entity ->
                entity?.results?.let {
                    it.forEach {
                        it.commentType = contentType
                    }

                    if (isHot) {
                        if (isReset) hotComments.clear()
                        hotComments.addAll(it)
                    } else {
                        if (isReset) allComments.clear()
                        allComments.addAll(it)
                        // Only the all-comments response moves the cursor and the total; hot pages
                        // never page.
                        cursor = entity.next_cursor
                        commentCount = entity.total_count
                    }
                }
            }.doOnError(CommentErrorConsumer)
    }

    private fun createRelatedObservable(): Observable<*> {
        return NewsRelatedRequest(newsId, vipType).observable()
            .doOnNext {
                relatedData = it
            }
            .doOnError(RelatedErrorConsumer)
    }

    /**
     * Requests the ad list and, when the first ad has a non-empty id, loads that ad; otherwise the
     * stream ends empty and ivankaAd keeps its previous value.
     */
    private fun createAdObservable(): Observable<*> {
        var ivankaIndex = 0
        return RelatedArticleAdListRequest(null).bindLifecycle(activity.lifecycle).observable()
            .flatMap { t ->
                val firstAdEntity = t.firstAdEntity
                if (!TextUtils.isEmpty(firstAdEntity?.id)) {
                    // Saved in the enclosing local so doOnNext can copy the list's slot onto the
                    // loaded ad entity.
                    ivankaIndex = firstAdEntity?.position ?: 0
                    AdLoader.loadIvankaAd(firstAdEntity?.id)
                } else
                    SchedulerProvider.empty()
            }
            .doOnNext {
                ivankaAd = it?.ivankaAdEntity
                ivankaAd?.position = ivankaIndex
            }
            .doOnError(AdErrorConsumer)
    }

    /**
     * Closing comments hides the bar and comment list, locks the view pager and shows the stub
     * view. Opening shows the bar and rebinds its click handler.
     */
    fun setForbidden(isForbidden: Boolean) {
        this.isForbidden = isForbidden
        activity.viewPager?.disablePageChange(isForbidden)
        if (isForbidden) {
            activity.requireView().findViewById<NewsDetailBottomView>(R.id.allowView).visibility =
                View.GONE
            activity.requireView().findViewById<RecyclerView>(R.id.customRecyclerView).visibility =
                View.GONE
            showForbidView()
        } else {
            activity.requireView().findViewById<NewsDetailBottomView>(R.id.allowView).visibility =
                View.VISIBLE
            forbidView?.visibility = View.GONE
            setupBottomClicks()
        }
    }

    /**
     * Shows the VIP description only when text is present, since it is hidden first on every bind.
     */
    fun bindBottomView(newsEntity: NewsDetailEntity) {
        activity.requireView().findViewById<NewsDetailBottomView>(R.id.allowView).bindData(newsEntity)
        val unlockDesc = activity.requireView().findViewById<TextView?>(R.id.unLockDesc)
        unlockDesc?.visibility = View.GONE
        if (unlockDesc != null && !TextUtils.isEmpty(newsEntity.recommend_vip_text)) {
            unlockDesc.text = newsEntity.recommend_vip_text
            unlockDesc.visibility = View.VISIBLE
        }
        val bottomVipImgView = activity.requireView().findViewById<WscnImageView>(R.id.bottomVipImg)
        if (!TextUtils.isEmpty(newsEntity.recommend_vip_img_uri)) {
            ImageLoader.loadImage(
                ImageUrlUtils.getFitUrl(newsEntity.recommend_vip_img_uri, bottomVipImgView),
                bottomVipImgView,
                0
            )
            bottomVipImgView.visibility = View.VISIBLE
            bottomVipImgView.setOnClickListener {
                UrlRouter.open(newsEntity.recommend_vip_uri, it.context)
            }
            val parent = activity.requireView().findViewById<ConsecutiveScrollerLayout>(R.id.consecutiveLayout)
            val width = DensityUtils.getScreenWidth().toFloat()
            // The scroll layout gets bottom padding equal to the image height at full screen
            // width, so content is not hidden behind it. For example, a width of 1080 and an
            // aspect ratio of 4 give 270 px.
            val height = width / bottomVipImgView.getAspectRatio()
            parent.setPadding(0, 0, 0, height.toInt())
        } else {
            bottomVipImgView.visibility = View.GONE
            activity.requireView().findViewById<ConsecutiveScrollerLayout>(R.id.consecutiveLayout).setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Page 1 of the view pager is taken to be the full comment page.
     */
    private fun scrollToCommentPage() {
        if (activity.viewPager?.currentItem != 1) {
            activity.viewPager?.setCurrentItem(1, true)
        }
    }

    /**
     * One listener on the bottom bar dispatches on the clicked child's id. Writing a comment
     * requires login first.
     */
    private fun setupBottomClicks() {
        activity.requireView().findViewById<NewsDetailBottomView>(R.id.allowView).setOnClickListener { v ->
            when (v.id) {
                R.id.comment_parent -> {
                    scrollToCommentPage()
                }
                R.id.star -> activity.followIfLoggedIn()
                R.id.font -> {
                    activity.showError()
                }
                R.id.et -> {
                    if (AccountManager.getInstance().checkLogin(v.context, true, null)) {
                        val bundle = Bundle()
                        extraBundle?.let { bundle.putAll(it) }
                        // Set after the page extras are copied, so here contentType wins over any
                        // "type" in the extras, the opposite of the comment request.
                        bundle.putString("type",contentType)
                        bundle.putString("vip_type",vipType)
                        val dialog = NewCommentDialog()
                        dialog.setCommentCallback(object : RequestCallback<NewCommentEntity> {
                            override fun onErrorResponse(code: Int, status: String) {
                            }

                            override fun onResponse(t: NewCommentEntity?, isFromCache: Boolean) {
                                t?.let {
                                    // A posted comment is appended locally and the preview is
                                    // rebuilt without a new request.
                                    allComments.add(it)
                                    buildCommentItems()
                                }
                            }

                        })
                        dialog.arguments = bundle
                        dialog.show(activity.childManager, "COMMENT_DIALOG")
                    }
                }
                R.id.comment_share -> {
                    activity.bindShareListener()
                }
            }
        }
    }

    private fun showForbidView() {
        // The ViewStub inflates only once; later calls reuse the stored view and just make it
        // visible.
        if (forbidView == null) {
            forbidView =
                activity.requireView().findViewById<ViewStub>(R.id.forbide_comment)?.inflate() as ForbideView
        }
        forbidView?.visibility = View.VISIBLE
        forbidView?.setOnClickListener { view ->
            if (view == forbidView?.findViewById<IconView>(R.id.star)) {
                activity.followIfLoggedIn()
            } else if (view == forbidView?.findViewById<IconView>(R.id.font)) {
                activity.showError()
            }
        }
    }

    /**
     * Keeps the star state the same on the open-comment bar and on the closed-comment view, if
     * that view was inflated.
     */
    fun setStarValue2(isStar: Boolean) {
        activity.requireView().findViewById<NewsDetailBottomView>(R.id.allowView).setStarValue(isStar)
        forbidView?.setStarValue(isStar)
    }

    /**
     * Must run before loadData: it stores the extras whose "nid" becomes the article id for the
     * related request. It also passes the adapters the lists that later builds refill.
     */
    fun bindNewsDetail(t: NewsDetailEntity?, bundle: Bundle?) {
        this.extraBundle = bundle
        vipType = t?.vip_type
        newsId = this.extraBundle?.getString("nid")
        relatedAdapter.setData(relatedItems)
        commentAdapter.setData(commentItems)
    }

    /**
     * Each request source gets its own error consumer, and each only prints the stack trace. A
     * failure then reaches loadData's doOnError, which still rebuilds the lists.
     */
    private object CommentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printError()
        }

        private fun Throwable.printError() {
            printStackTrace()
        }
    }

    private object RelatedErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printError()
        }

        private fun Throwable.printError() {
            printStackTrace()
        }
    }

    private object AdErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printError()
        }

        private fun Throwable.printError() {
            printStackTrace()
        }
    }

    // What the article page calls once its article is shown: the bottom bar gets the article,
    // comments open or closed, then the comments and related items of the first page load.

    fun showEntity(newsEntity: NewsDetailEntity) {
        bindBottomView(newsEntity)
    }

    /**
     * A true argument closes comments, since it is passed straight through as the forbidden flag.
     */
    fun enableCommentEntry(commentDisabled: Boolean) {
        setForbidden(commentDisabled)
    }

    /**
     * With refresh false and comments closed, this call loads nothing.
     */
    fun showBottomViewForOnePage(refresh: Boolean) {
        loadData(refresh)
    }
}
