/*
 * Runs an article search for the search results screen and turns the reply into a short list of
 * items. Every item gets the same channel label. When the total count exceeds three, the list
 * shows only the first three items and adds a footer carrying the count and a route. The list is
 * kept in mDatas, so getParcelables returns the latest result.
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

class SearchResultSource : ParcelableProvider {

    /**
     * One list reused by every load; it is cleared and refilled on each reply.
     */
    val mDatas = ArrayList<Parcelable>()

    override fun loadParcelables(bundle: Bundle): Observable<List<Parcelable>> {
        val mBundle = Bundle()
        mBundle.putAll(bundle)
        // Asks for three results, matching the cap applied below; the cursor is reset so each load
        // starts from the first page.
        mBundle.putString("limit", "3")
        mBundle.putString("cursor", "")
        mBundle.putString("external", "1")
        mBundle.putString("platforms", "wscn-platform")
        mBundle.putString("order_type", "time")
        return ArticleSearchRequest(mBundle).observable().map {
            // Clearing before filling means a list returned earlier changes along with this one.
            mDatas.clear()
            // With a count of 10, the list becomes three items plus one footer, four entries; with
            // a count of 2, it is just the two items. Relies on at least three items being
            // returned when the count exceeds three.
            if (it.count > 3) {
                val footerEntity = SearchFooterEntity()
                footerEntity.count = it.count
                footerEntity.fragmentRouter = "wscn://news.example/search/fragment/focus"
                footerEntity.chl = ResourceUtils.getResString(R.string.newsmain_focusingtext)

                for (entity in it.items.subList(0, 3)) {
                    entity.channel = ResourceUtils.getResString(R.string.newsmain_focusingtext)
                    mDatas.add(entity)
                }
                mDatas.add(footerEntity)

            } else {
                //总数不大于3，不显示footerview
                it.items.forEach {
                    it.channel = ResourceUtils.getResString(R.string.newsmain_focusingtext)
                    mDatas.add(it)
                }
            }
            return@map mDatas
        }
    }

    override fun getParcelables(): List<Parcelable> {
        // Returns the shared list itself, not a copy.
        return mDatas
    }

}
