/*
 * Supplies a short preview of live-news search results as Parcelables. loadParcelables copies the
 * caller's bundle, sets an empty cursor and a limit of 3, and runs LiveSearchRequest. It then maps
 * the response through transform into the datas list, which getParcelables also returns. When the
 * total count is above 3, the three items are followed by a SearchFooterEntity carrying that count
 * and a route to the full live search.
 */
package com.qualeno.live.subview.widget

import android.os.Bundle
import android.os.Parcelable
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.model.SearchFooterEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.live.R
import com.qualeno.live.subview.model.NewsLiveListEntity
import com.qualeno.live.subview.requests.LiveSearchRequest
import io.reactivex.Observable

class LiveNewsListRepository : ParcelableProvider {

    val datas: ArrayList<Parcelable> = ArrayList<Parcelable>()

    override fun loadParcelables(bundle: Bundle): Observable<List<Parcelable>> {
        val b = Bundle()
        // The copy leaves the caller's bundle untouched while cursor and limit are overwritten.
        b.putAll(bundle)
        b.putString("cursor", "")
        b.putString("limit", "3")
        return LiveSearchRequest(b)
                .toObservable()
                .map { response: NewsLiveListEntity -> transform(response) }
    }

    private fun transform(response: NewsLiveListEntity): ArrayList<Parcelable> {
        // The same list instance is cleared and refilled for each response. A list emitted earlier
        // therefore changes when a later load completes.
        datas.clear()
        // For example, a count of 10 yields the first three items plus one footer holding 10, four
        // elements in all.
        if (response.count > 3) {
            val entity = SearchFooterEntity()
            entity.count = response.count
            entity.fragmentRouter = "wscn://qualeno.com/search/fragment/live"
            entity.chl = ResourceUtils.getResString(R.string.live_news_flash_text)!!
            datas.addAll(response.items.subList(0, 3))
            datas.add(entity)
        } else {
            datas.addAll(response.items)
        }
        return datas
    }

    override fun getParcelables(): MutableList<Parcelable> {
        return datas
    }
}
