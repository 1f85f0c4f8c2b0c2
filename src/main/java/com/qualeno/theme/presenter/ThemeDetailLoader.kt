/*
 * Builds a followed-themes feed for a weakly held view. It pages a detail list, attaches related
 * data to its items, and loads recommended themes and the user's followed themes in the same
 * merged stream. loadData acts only once all three sources complete, and then updates the view on
 * the main thread. refresh replays cached results instead of fetching again when a list is already
 * present. Recommendations are cached after their first load, while the followed-themes list is
 * rebuilt on every load. Each new load disposes the previous subscription.
 */
package com.qualeno.theme.presenter

import android.os.Bundle
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.theme.api.RecommendThemeRequest
import com.qualeno.theme.api.InformationFlowRelatedRequest as ThemeDetailItemsRequest
import com.qualeno.theme.api.FollowStreamRequest as ThemeDetailListRequest
import com.qualeno.theme.api.ThemeListPagedRequest
import com.qualeno.theme.api.ThemeListRequest
import com.qualeno.theme.entity.RecommendThemeListEntity
import com.qualeno.theme.entity.ThemeListEntity
import com.qualeno.theme.entity.detail.ThemeDetailListEntity
import com.qualeno.theme.view.ThemeDetailListView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ThemeDetailLoader:WeakHolder<ThemeDetailListView>() {

    /**
     * Holds the accumulated detail pages and the next cursor. Null results mean nothing has loaded
     * yet.
     */
    private var detailEntity:ThemeDetailListEntity? = ThemeDetailListEntity()
    /**
     * Once set, this skips the recommendation request on later loads.
     */
    private var recommendEntity:RecommendThemeListEntity? = null
    private var themeListEntity: ThemeListEntity = ThemeListEntity()
    private var disposable: Disposable? = null

    fun refresh(){
        // With no results yet, refresh falls back to a first-page load. Otherwise it replays the
        // cached list and the end flag.
        if (detailEntity?.results == null){
            loadData(true)
        }else{
            getReference().setData(detailEntity!!.results,false)
            getReference().isListFinish(detailEntity!!.isTouchEnd)
            // An empty item list switches the view to the recommended themes, with the followed
            // themes attached.
            if (detailEntity?.items != null && detailEntity!!.items.isEmpty()) {
                recommendEntity?.userFollow = themeListEntity
                getReference()!!.showRecommendThemes(recommendEntity)
            }
        }
    }

    fun loadData(refresh: Boolean) {
        // Cancels any load still in flight, so its completion cannot overwrite this one.
        SchedulerProvider.dispose(disposable)
        val mBundle = Bundle()
        if (refresh) {
            detailEntity?.clear()
        }
        mBundle.putString("cursor", detailEntity?.nextCursor)
        val request = ThemeDetailListRequest(mBundle)
        val callback = ListResponseCallback(detailEntity, getReference())

        // Captures the raw page from the request so the completion block can pass it to the
        // callback.
        var entity:ThemeDetailListEntity? = null

        // the detail list, the recommendations and the followed themes are loaded together
        disposable = SchedulerProvider.merge(request.observable().doOnNext{
            entity = it
        }.flatMap {
            detailSource(it)
        }, loadRecommend(), loadThemeList())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // This runs only after all merged sources complete. An error goes to the error
                    // handler instead and skips this block.
                    callback.onSuccess(entity, false)
                    // without own items the recommended themes are shown instead
                    if (detailEntity?.items != null && detailEntity!!.items.isEmpty()) {
                        recommendEntity?.userFollow = themeListEntity
                        getReference()!!.showRecommendThemes(recommendEntity)
                    } else {
                        // When there are items, the recommendations are attached to the detail
                        // entity and the view refreshes its range.
                        detailEntity?.setThemeListEntity(recommendEntity)
                        getReference().notifyDataRangeChange()
                        if (themeListEntity != null) {
                            getReference().showThemes(themeListEntity)
                        }
                    }
                }.subscribe({}, { getReference()?.onResponseError(ErrorCode.NETWORK_ERROR) })
    }


    private fun loadRecommend(): Observable<RecommendThemeListEntity?> {
        val entity = recommendEntity
        if (entity != null){
            return SchedulerProvider.just(entity)
        }
        return RecommendThemeRequest().observable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { recommendEntity = it }
    }


    private fun detailSource(entity:ThemeDetailListEntity):Observable<ThemeDetailListEntity>{
        // Null or empty items skip the related-data request.
        if (entity.items.isNullOrEmpty()){
            return SchedulerProvider.just(entity)
        }
        // Related data is attached to each item in place. If the request fails, the entity is
        // emitted without that data, so the list still loads.
        return ThemeDetailItemsRequest(entity.items).observable().map {
            for (e in entity.items){
                it.attachToNewsEntity(e)
            }
            return@map entity
        }
            .onErrorReturnItem(entity)
    }

    private fun loadThemeList(): Observable<*> {
        // The list is reset on every load, so items from both requests are not appended to the
        // previous load's list.
        themeListEntity.items = ArrayList()
        val accountManager = AccountManager.sharedInstance()
        // Logged-out users get the empty list and no requests are made.
        if (!accountManager.isLogin()) {
            return SchedulerProvider.just(themeListEntity)
        }
        val p1 = ThemeListRequest().observable().doOnNext {
            themeListEntity.items.addAll(it.items)
        }
        val q1 = ThemeListPagedRequest().observable().doOnNext { themeListEntity.items.addAll(it.items)
        }
        // Both requests append into the same shared list.
        return SchedulerProvider.merge(p1, q1)
    }

}
