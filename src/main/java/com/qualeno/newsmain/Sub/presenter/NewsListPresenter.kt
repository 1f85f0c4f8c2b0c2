/*
 * Drives a news tab screen through a weakly held NewsTabsView. Feed pages pile up in newsList
 * through ListResponseCallback. Carousel items and tab config are cached in topNewsList and
 * tabList. displayCachedData replays this cached state or starts the matching loads. Ad entries in
 * the feed register this presenter as their observer, so an ad data change reaches onChanged,
 * which asks the view to refresh.
 */
package com.qualeno.newsmain.Sub.presenter

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.download.observer.DownloadDataObserver
import com.pelviza.network.ResponseException
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.newsmain.Sub.model.ITTabListEntity
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity
import com.qualeno.newsmain.Sub.request.InformationFlowRequest
import com.qualeno.newsmain.Sub.request.KechuangConfigRequest
import com.qualeno.newsmain.Sub.request.NewsCarouselRequest
import com.qualeno.newsmain.Sub.view.NewsTabsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * mBundle holds the base feed request arguments; loadNews copies it for each page, so cursor and
 * limit are never written into it.
 */
class NewsListPresenter(private val mBundle: Bundle) : WeakHolder<NewsTabsView>(), DownloadDataObserver {

    /**
     * Stays null until the config request emits; displayCachedData treats null as a reason to
     * fetch tabs again.
     */
    private var tabList: ITTabListEntity? = null
    /**
     * The accumulated feed; its cursor and limit feed the next request, and refresh clears it.
     */
    private val newsList = NewsListEntity()
    private val topNewsList = NewsListEntity()
    /**
     * Tracks only the feed request, so a newer loadNews can cancel a pending older page before its
     * reply is applied.
     */
    private var disposable: Disposable? = null

    // Loads the top news and the tab config together and shows the tabs once both are done
    fun loadNewsAndTabs() {
        // Each reply is stored as it arrives, and showTabs runs only when the combined stream
        // completes; if either request errors, completion never fires and the tabs are not shown.
        SchedulerProvider.merge(NewsCarouselRequest().observable().doOnNext { topNewsList.results = it.items },
                KechuangConfigRequest().observable().doOnNext { tabList = it }).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    with(getReference()!!) {
                        showTabs(topNewsList, tabList)
                    }
                }.subscribe({ }, { it.printStackTrace() })
    }

    fun loadNews(refresh: Boolean) {
        SchedulerProvider.dispose(disposable)
        // Copying keeps the per-page cursor and limit out of the shared mBundle.
        val savedBundle = Bundle(mBundle)
        // Clearing first means the cursor read below is the cleared list's, so a refresh asks for
        // the start of the feed.
        if (refresh) newsList.clear()
        savedBundle.putString("cursor", newsList.nextCursor)
        savedBundle.putInt("limit", newsList.limit)
        val request = InformationFlowRequest(savedBundle)
        val callback = ListResponseCallback(newsList, getReference())

        disposable = request.observable().subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback.onSuccess(it, false)
            // Runs after every page, because a new page may bring new ad entries.
            registerAdObservers()
        }, {
            // Errors other than ResponseException are dropped without telling the view.
            if (it is ResponseException) {
                // Guards both parseError and a view that is already gone.
                try {
                    getReference()!!.onResponseError(request.parseError(it))
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }

            }
        })
    }

    // Ads in the list notify this presenter when their data changes
    private fun registerAdObservers() {
        newsList.results.forEach {
            if (TextUtils.equals(it.resource_type, "ad")) {
                val resource = it.resource as ResourceAdEntity
                // Dropping earlier observers first means repeated page loads do not register this
                // presenter twice on the same ad.
                resource.unregisterAll()
                resource.registerDataSetObserver(this@NewsListPresenter)
            }
        }
    }

    fun displayCachedData() {
        // Null results means no page is cached, so a first page is loaded with refresh.
        if (newsList.results == null) loadNews(true)
        else {
            getReference()!!.setData(newsList.results, true)
            getReference()!!.isListFinish(newsList.isTouchEnd)
        }
        // Tabs need both the carousel and the config; if either is missing, both are fetched
        // again.
        if (topNewsList.results != null && tabList != null) {
            getReference()!!.showTabs(topNewsList, tabList)
        } else loadNewsAndTabs()
    }

    /**
     * Called by ad resources registered in registerAdObservers.
     */
    override fun onChanged() {
        getReference()!!.notifyDataRangeChange()
    }
}
