/*
 * Builds the subscription screen's list from paid themes and purchased articles, joins them into
 * one list, and hands it to a weakly held view. Once the list is shown on the main thread, it
 * sends two separate push-state requests, one for themes and one for purchased items. Their
 * mappers change flags on entries of that same list in place, and only then is the view told to
 * redraw. dataList is the single shared list, and every load refills it.
 */
package com.qualeno.find.Main.subscription

import android.os.Bundle
import com.pelviza.a.RequestException
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.find.Main.api.PaidListRequest
import com.qualeno.find.Main.api.PaidArticleListApi as PurchasedArticleListRequest
import com.qualeno.find.Main.api.ThemePushListRequest
import com.qualeno.find.Main.api.TopicPushListRequest
import com.qualeno.find.Main.model.ThemeEntity
import com.qualeno.global.model.purchased.PurchasedEntity
import com.qualeno.helper.utils.executor.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SubscriptionListPresenter:WeakHolder<ListDataView<UniqueItem>>() {
    /**
     * Created on first access and kept for the presenter's lifetime; the view receives this same
     * instance, so the list is cleared and refilled, never swapped out.
     */
    val dataList:ArrayList<UniqueItem> by lazy (){ArrayListFactory.createList()}

    // Loads the paid list and all purchased articles into one list, then fetches their push states.
    fun loadSubscriptions(){
        val purchasedListRequest = PaidListRequest()
        val themeList = purchasedListRequest.toObservable()
        val bundle = Bundle().apply {
            // The maximum int limit asks for all purchased articles in one request; this presenter
            // does not page further.
            this.putInt("limit", Integer.MAX_VALUE)
            this.putString("cursor", "")
        }
        val purchasedArticleListRequest = PurchasedArticleListRequest(bundle)
        val articleList = purchasedArticleListRequest.toObservable().map(ArticleItemMapper)
        // Themes come before articles. collect turns any source failure into an error, so if
        // either request fails no list reaches doOnSuccess; the delayed error only lets the other
        // request finish first.
        Observable.concatArrayDelayError(themeList, articleList)
                .collect(EmptyListCallable, ListAppender)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Clearing and refilling in place keeps the view's reference to dataList
                    // valid.
                    dataList.clear()
                    dataList.addAll(it)
                    view?.setData(dataList,false)
                    // Push states are requested only after the list is shown, so the flags show up
                    // later through a range refresh.
                    fetchPushStatus(dataList)
                }
                .doOnError {
                       handleError(purchasedListRequest, it)
                }
                .subscribe()
    }

    private fun handleError(purchasedListRequest: PaidListRequest, it: Throwable) {
        // Only errors of type RequestException are parsed and shown; any other throwable is dropped
        // silently.
        if (it is RequestException) {
            try {
                view?.onResponseError(purchasedListRequest.parseError(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Requests the push state for themes and purchased items separately and refreshes the view.
    private fun fetchPushStatus(list: List<UniqueItem>) {
        val themeTitles = ArrayList<Long>()
        val groupIds = ArrayList<Long>()
        // Ids are split by entry type; entries of any other type get no push request.
        for (i in list) {
            when (i) {
                is ThemeEntity -> themeTitles.add(i.id.toLong())
                is PurchasedEntity -> groupIds.add(i.id.toLong())
            }
        }
        // Each request runs only when it has ids, and the two run on their own, so either one can
        // refresh the view without the other.
        if (themeTitles.isNotEmpty()) {
            ThemePushListRequest(themeTitles)
                    .toObservable()
                    .map(ThemePushStateMapper(list))
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // The mapper has already changed flags on entries of the shown list, so
                        // the view only needs a redraw.
                        view?.notifyDataRangeChange()
                    }
                    .doOnError (ThemeErrorPrinter)
                    .subscribe()
        }
        if (groupIds.isNotEmpty()) {
            TopicPushListRequest(groupIds)
                    .toObservable()
                    .map(PurchasedPushStateMapper(list))
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        view?.notifyDataRangeChange()
                    }
                    .doOnError(PurchasedErrorPrinter)
                    .subscribe()
        }
    }

}
