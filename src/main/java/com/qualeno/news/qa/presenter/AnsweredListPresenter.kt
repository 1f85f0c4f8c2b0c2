/*
 * Loads pages of answered entries. Each call copies the constructor bundle into fresh request
 * parameters and adds the paging cursor and limit from the shared AnsweredListEntity. It then
 * starts an AnsweredListRequest whose ListResponseCallback feeds that same entity and the attached
 * view.
 */
package com.qualeno.news.qa.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.news.qa.api.AnsweredListRequest
import com.qualeno.news.qa.view.AnsweredListView
import com.qualeno.news.qa.model.AnsweredListEntity

class AnsweredListPresenter(private val bundle: Bundle?) : WeakHolder<AnsweredListView>() {

    private var entity = AnsweredListEntity()

    fun loadData(reset: Boolean) {
        if (entity == null) {
            entity = AnsweredListEntity()
        }
        // A reset clears the entity first, so the cursor sent is the one the cleared entity
        // reports.
        if (reset) {
            entity.clear()
        }
        // A new Bundle on each call keeps cursor and limit out of the constructor bundle, which
        // putAll only reads from.
        val params = Bundle()
        bundle?.let {
            params.putAll(it)
        }
        params.putString("cursor", entity.nextCursor)
        params.putString("limit", entity.limit.toString())
        AnsweredListRequest(
            ListResponseCallback(entity, view),
            params
        ).start()
    }
}
