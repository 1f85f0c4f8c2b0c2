/*
 * Gathers Parcelable results from a list of ParcelableProvider sources and hands them to a weakly
 * held ISearchContract view. loadItems shows what the providers already hold. Only when that comes
 * to nothing does loadConcatenated ask each provider to load, collecting every emitted list into
 * one ArrayList that is shown when the stream ends. ResponseException failures reach the view as a
 * status code, and clearAll empties the providers' lists so the next load goes back to the
 * sources.
 */
package com.qualeno.search.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import com.pelviza.network.ResponseException
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.search.view.ISearchContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

data class CompositePresenter(val views: List<ParcelableProvider>) : WeakHolder<ISearchContract>() {

    // The names the composite search page calls these by.
    fun loadData(bundle: Bundle) = loadItems(bundle)

    fun search(bundle: Bundle) = loadItems(bundle)

    fun clear() = clearAll()

    /**
     * Providers holding 3 and 0 items give a list of 3, shown at once with no loading. If every
     * provider returns null or an empty list, the same bundle goes on to loadConcatenated.
     */
    fun loadItems(bundle: Bundle) {
        val items: MutableList<Parcelable> = ArrayList<Parcelable>()
        views.forEach {
            val parcelables = it?.getParcelables()
            if (parcelables != null) {
                items.addAll(parcelables)
            }
        }
        if (items.size > 0) {
            reference?.get()?.showItems(items)
        } else {
            loadConcatenated(bundle)
        }
    }

    @SuppressLint("CheckResult")
    fun loadConcatenated(bundle: Bundle) {
        val items: ArrayList<Parcelable> = ArrayList<Parcelable>()
        // Only exactly 6 or 7 providers are wired up; with any other count nothing loads and the
        // view is not called.
        if (views.size == 6) {
            // Sources are subscribed one after another in list order, and an error is held back
            // until all have run, so later providers still add their items.
            Observable.concatArrayDelayError(
                    views[0].loadParcelables(bundle),
                    views[1].loadParcelables(bundle),
                    views[2].loadParcelables(bundle),
                    views[3].loadParcelables(bundle),
                    views[4].loadParcelables(bundle),
                    views[5].loadParcelables(bundle))
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(SixSourceCollector<Any>(items))
                    .doOnError { e -> handleError(e) }
                    .doFinally {
                        // Runs after completion or error, so the view gets whatever was collected,
                        // possibly from only some providers.
                        reference?.get()?.showItems(items)
                    }
                    .subscribe()
        }else if(views.size == 7){
            Observable.concatArrayDelayError(
                    views[0].loadParcelables(bundle),
                    views[1].loadParcelables(bundle),
                    views[2].loadParcelables(bundle),
                    views[3].loadParcelables(bundle),
                    views[4].loadParcelables(bundle),
                    views[5].loadParcelables(bundle),
                    views[6].loadParcelables(bundle))
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(SevenSourceCollector<Any>(items))
                    .doOnError { e -> handleError(e) }
                    .doFinally {
                        reference?.get()?.showItems(items)
                    }
                    .subscribe()
        }
    }


    /**
     * Errors other than ResponseException are dropped without reaching the view.
     */
    private fun handleError(e: Throwable) {
        if (e is ResponseException) {
            // Keeps an exception thrown by the view inside this handler; a statusCode of 404 is
            // shown as 404.
            try {
                // 600 is passed when no response came back.
                reference?.get()?.showErrorCode(if (e.statusCode != 0) e.statusCode else 600)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Clears each provider's held list in place, so a later loadItems finds nothing and reloads
     * from the sources.
     */
    fun clearAll() {
        views.forEach {
            (it.getParcelables() as? MutableList<Parcelable>)?.clear()
        }
        reference?.get()?.showItems(emptyList())
    }
}
