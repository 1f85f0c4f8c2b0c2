package com.qualeno.newsdetail.Main.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.newsdetail.Main.comment.LaterReadListRequest
import com.qualeno.newsdetail.Main.comment.LaterReadUpdateRequest
import com.qualeno.newsdetail.Main.laterread.LaterReadView
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.Main.model.LaterReadItemListEntity
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.helper.utils.executor.SchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The read-later list: the unread items, paged, then one row that shows or hides the items
 * already read (loaded when first shown). Marking an item read or deleted goes to the server and
 * the list loads again.
 */
class LaterReadPresenter : WeakHolder<LaterReadView>() {

    var notReadListEntity = LaterReadItemListEntity()
    var readListEntity: LaterReadItemListEntity? = null

    /** The row between unread and read items; isExpand tells whether the read ones show. */
    var defaultEntity: LaterReadItemEntity? = LaterReadItemEntity().apply { type = LaterReadItemEntity.READ_UNREAD_GAP_FLAG }

    fun loadUnread(refresh: Boolean) {
        if (refresh) {
            notReadListEntity = LaterReadItemListEntity()
        }
        val bundle = Bundle()
        bundle.putBoolean("status", false)
        bundle.putString("cursor", notReadListEntity.getNextCursor() ?: "")
        getReference()?.showLoading()
        LaterReadListRequest(bundle).observable()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                notReadListEntity.checkIsEnd(data)
                notReadListEntity.addList(data.items ?: arrayListOf())
                notReadListEntity.next_cursor = data.next_cursor
                getReference()?.isListFinish(notReadListEntity.isTouchEnd())
                if (notReadListEntity.isTouchEnd() && notReadListEntity.isEmpty()) {
                    getReference()?.hideLoading()
                } else {
                    show()
                }
            }, { getReference()?.onResponseError(ErrorCode.NETWORK_ERROR) })
    }

    /** The items already read, shown under the gap row. */
    fun loadRead() {
        val bundle = Bundle()
        bundle.putBoolean("status", true)
        LaterReadListRequest(bundle).observable()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                data.items?.forEach { it.isRead = true }
                readListEntity = data
                show()
            }, Throwable::printStackTrace)
    }

    /** Shows or hides the read items under the gap row. */
    fun toggleRead() {
        val gap = defaultEntity ?: return
        gap.isExpand = !gap.isExpand
        if (gap.isExpand && readListEntity == null) {
            loadRead()
        } else {
            show()
        }
    }

    /** status "read" or "delete" for item id ("0": all unread items). */
    fun updateStatus(id: String, status: String) {
        val bundle = Bundle()
        bundle.putInt("id", id.toIntOrNull() ?: 0)
        bundle.putString("status", status)
        LaterReadUpdateRequest(bundle).observable()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                readListEntity = null
                defaultEntity?.isExpand = false
                loadUnread(true)
            }, Throwable::printStackTrace)
    }

    private fun show() {
        val rows = ArrayList<LaterReadItemEntity>()
        notReadListEntity.items?.let { rows.addAll(it) }
        defaultEntity?.let { gap ->
            rows.add(gap)
            if (gap.isExpand) {
                readListEntity?.items?.let { rows.addAll(it) }
            }
        }
        getReference()?.setData(rows, false)
    }
}
