/*
 * Runs an opinion article search and reshapes the response into at most three articles, plus a
 * footer pointing to the full opinion results when more exist. Results live in the shared results
 * list, which is cleared on each response. getParcelables returns that same list, so it reflects
 * the latest loaded response.
 */
package com.qualeno.newsmain.Sub.widget

import android.os.Bundle
import android.os.Parcelable
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.model.SearchFooterEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.request.ArticleSearchRequest
import io.reactivex.Observable

class OpinionSearchView : ParcelableProvider {

    val results = arrayListOf<Parcelable>()

    override fun loadParcelables(bundle: Bundle): Observable<List<Parcelable>> {
        // The caller's bundle is copied first, so the fixed paging and filter keys below replace
        // any keys of the same name it carried.
        val params = Bundle().apply {
            putAll(bundle)
            putString("limit", "3")
            putString("cursor", "")
            putString("platforms", "wscn-platform")
            putString("order_type", "time")
            putString("external", "2")
        }
        return ArticleSearchRequest(params).toObservable().map {
            results.clear()
            // Example: with count 10, the first three items are each relabelled with the point
            // text channel, followed by a footer carrying 10. With count 2, both items are kept
            // and no footer is added.
            if (it.count > 3) {
                val footerModel = SearchFooterEntity().apply {
                    count = it.count
                    fragmentRouter = "wscn://qualeno.com/search/fragment/opinion"
                    chl = ResourceUtils.getString(R.string.newsmain_point_text)!!
                }
                it.items.subList(0, 3).map {
                    it.channel = ResourceUtils.getString(R.string.newsmain_point_text)!!
                    results.add(it)
                }
                results.add(footerModel)
            } else {
                it.items.forEach {
                    it.channel = ResourceUtils.getString(R.string.newsmain_point_text)!!
                    results.add(it)
                }
            }
            results
        }
    }

    override fun getParcelables(): List<Parcelable> {
        return results
    }
}
