/*
 * Loads a paged premium channel on an io scheduler and applies each response on the main thread to
 * the held list view. The cursor field drives paging: when it is empty the response replaces the
 * shared entities list, and otherwise the response is appended. A null or empty cursor from the
 * server marks the list finished.
 */
package com.qualeno.premium.main.cart

import android.os.Bundle
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.premium.sub.api.ChannelDataRequest
import com.qualeno.premium.sub.model.paytab.PremiumNewChannelEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceBuilder
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PremiumChannelPresenter(private val arguments: Bundle?) : WeakHolder<ListDataView<PremiumResourceEntity>>() {
    var title: String? = null
        private set

    private var cursor: String? = ""
    private var disposable: Disposable? = null

    private val entities: MutableList<PremiumResourceEntity> = ArrayList()

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            t?.printStackTrace()
        }
    }

    fun fetchChannels(clear: Boolean) {
        // A call made while the last subscription still reports not disposed is dropped, so two
        // page requests never overlap.
        if (disposable?.isDisposed == false) return
        val bundle = Bundle()
        // The caller's arguments go in first, so the cursor, limit and accept keys put after them
        // take precedence.
        arguments?.run { bundle.putAll(this) }
        if (clear) cursor = ""
        bundle.putString("cursor", cursor ?: "")
        bundle.putString("limit", "")
        bundle.putString("accept", "theme,topic")
        val builder = PremiumResourceBuilder(0)
        disposable = ChannelDataRequest(bundle).observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    title = it.title
                    builder.putChannel(it)
                    // Example: after fetchChannels(true) the cursor is "", so entities are
                    // replaced through setData. If the response cursor is "p2", the next
                    // fetchChannels(false) appends and calls notifyDataRangeChange. A later
                    // response with a null cursor reports isListFinish(true).
                    if (cursor.isNullOrEmpty()) {
                        entities.clear()
                        entities.addAll(builder.buildAllResources())
                        getReference()?.setData(entities, false)
                    } else {
                        entities.addAll(builder.buildAllResources())
                        getReference()?.notifyDataRangeChange()
                    }
                    cursor = it.cursor
                    getReference()?.isListFinish(cursor.isNullOrEmpty())
                }
                .doOnError(ErrorConsumer)
                .subscribe({}, {})
    }
}
