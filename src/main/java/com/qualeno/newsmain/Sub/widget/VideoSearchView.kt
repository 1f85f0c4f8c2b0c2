/*
 * Runs a short video search and turns the response into a preview of at most three videos. A
 * footer routing to the full video results is added when the total count is above three. It
 * follows the same clear-and-refill pattern on the shared results list as the opinion search, but
 * leaves each item's channel unchanged.
 */
package com.qualeno.newsmain.Sub.widget

import android.os.Bundle
import android.os.Parcelable
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.model.SearchFooterEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.request.ShortVideoSearchRequest
import io.reactivex.Observable

class VideoSearchView : ParcelableProvider {

    val results = arrayListOf<Parcelable>()

    override fun loadParcelables(bundle: Bundle): Observable<List<Parcelable>> {
        val params = Bundle().apply {
            putAll(bundle)
            // The caller's bundle is copied first, so limit and cursor here replace any values it
            // passed under those keys.
            putString("limit", "3")
            putString("cursor", "")
        }
        return ShortVideoSearchRequest(params).toObservable().map {
            results.clear()
            if (it.count > 3) {
                val footerModel = SearchFooterEntity().apply {
                    count = it.count
                    fragmentRouter = "wscn://qualeno.com/search/fragment/video"
                    chl = ResourceUtils.getString(R.string.newsmain_point_text)!!
                }
                results.addAll(it.items.subList(0, 3))
                results.add(footerModel)
            } else {
                // A count of three or fewer shows every returned item and adds no footer.
                results.addAll(it.items)
            }
            results
        }
    }

    override fun getParcelables(): List<Parcelable> {
        return results
    }

}
