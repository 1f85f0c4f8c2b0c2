/*
 * Loads pages of latest column content for a ColumnsView. All loaded results and the next cursor
 * live in one lazily built ColumnListEntity that lasts as long as the presenter. Each request
 * sends that cursor, and on the main thread a ListResponseCallback feeds the response into the
 * entity and the view.
 */
package com.qualeno.follow.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.follow.api.ColumnListRequest
import com.qualeno.follow.view.ColumnsView
import com.qualeno.follow.model.ColumnListEntity
import com.qualeno.global.api.ListResponseCallback
import io.reactivex.android.schedulers.AndroidSchedulers

class LatestColumnPresenter : WeakHolder<ColumnsView>() {

    private val entity: ColumnListEntity by lazy {
        ColumnListEntity()
    }

    /**
     * 优先展示本地缓存的数据
     */
    fun showCachedColumns() {
        // A null results value means nothing has been loaded yet.
        if (entity.results == null) {
            requestColumns(false)
        } else {
            getReference()?.setData(entity.results, true)
            getReference()?.isListFinish(entity.isTouchEnd)
        }
    }

    fun requestColumns(refresh: Boolean) {
        val params = Bundle()
        if (refresh) {
            // The entity is cleared before its cursor is read, so a refresh sends whatever cursor
            // clear leaves.
            entity.clear()
        }
        params.putString("cursor", entity.nextCursor)
        val request = ColumnListRequest(params)
        request.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A new callback is built for each response with the current view reference,
                    // which may be null.
                    val callback = ListResponseCallback(entity, getReference())
                    callback.onResponse(it, false)
                }
                .doOnError {
                    // Every error reaches the view; parseError gives 0 for a non-response error.
                    getReference()?.onResponseError(request.parseError(it))
                }
                .subscribe({ }, { })
    }

}
