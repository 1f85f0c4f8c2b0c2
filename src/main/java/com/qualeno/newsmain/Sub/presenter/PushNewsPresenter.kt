/*
 * Loads the user's push history page by page into one NewsListEntity. Each request takes its
 * cursor and limit from that list and uses a fixed set of push types. ListResponseCallback
 * receives both the list and the weakly held view.
 */
package com.qualeno.newsmain.Sub.presenter

import android.os.Bundle
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.newsmain.Sub.model.news.NewsEntity
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import com.qualeno.newsmain.Sub.request.NewsPushRecordRequest

class PushNewsPresenter : WeakHolder<ListDataView<NewsEntity>>() {

    private var newsList = NewsListEntity()

    fun loadPushNews(refresh: Boolean) {
        if (newsList == null) newsList = NewsListEntity()
        // A refresh empties the list, so the cursor sent is the cleared list's.
        if (refresh) newsList.clear()
        val bundle = Bundle()
        bundle.putString("cursor", newsList.nextCursor)
        bundle.putInt("limit", newsList.limit)
        bundle.putString("push_type", "wscn_article,wscn_livenews,wscn_notify,wscn_custom")
        NewsPushRecordRequest(ListResponseCallback(newsList, getReference()), bundle).execute()

    }

}
