/*
 * Reads an entry id from the screen's Bundle and, on request, fetches that entry's detail. Success
 * or failure is passed on to the currently held EntryLoadListener, if there is one.
 */
package com.qualeno.news.entry.presenter

import android.os.Bundle
import android.text.TextUtils
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.news.entry.api.EntryDetailRequest
import com.qualeno.news.entry.view.EntryLoadListener
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.rpc.RequestCallback

class EntryDetailPresenter(bundle: Bundle?) : WeakHolder<EntryLoadListener>() {

    private var entryId = ""

    init {
        entryId = if (bundle != null) bundle.getString("nid") ?: "" else ""
    }

    fun loadDetail() {
        // With no id there is nothing to fetch, so no request is made and the listener never hears
        // back.
        if (TextUtils.isEmpty(entryId)) return
        val callback = object : RequestCallback<EntryDetailEntity?> {
            override fun onFailure(errorCode: Int, errorMessage: String?) {
                getReference()?.onLoadFailed(errorCode)
            }

            // fromCache is ignored, so cached and fresh results reach the listener the same way.
            override fun onSuccess(entity: EntryDetailEntity?, fromCache: Boolean) {
                getReference()?.onDetailLoaded(entity)
            }
        }
        EntryDetailRequest(callback, entryId, "").start()
    }
}
