package com.qualeno.theme.widget

import android.os.Bundle
import android.os.Parcelable
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.model.SearchFooterEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.theme.R
import com.qualeno.theme.api.ThemeSearchRequest
import io.reactivex.Observable

/**
 * The themes section of the composite search: the first three themes found, and a footer that
 * opens the full theme search when there are more.
 */
open class ThemeSearchView : ParcelableProvider {

    val results = arrayListOf<Parcelable>()

    protected open val category = "normal"
    protected open val fragmentRouter = "wscn://qualeno.com/search/fragment/theme"
    protected open val channel: String get() = ResourceUtils.getString(R.string.theme_search_text_title)!!

    override fun loadParcelables(bundle: Bundle): Observable<List<Parcelable>> {
        val params = Bundle().apply {
            putAll(bundle)
            putString("limit", "3")
            putString("cursor", "")
            putString("accept", "theme,premium-theme")
            putString("category", category)
        }
        return ThemeSearchRequest(params).toObservable().map { list ->
            results.clear()
            val items = list.items ?: emptyList()
            items.take(3).forEach {
                it.channel = channel
                results.add(it)
            }
            if (list.count > 3) {
                results.add(SearchFooterEntity().apply {
                    count = list.count
                    fragmentRouter = this@ThemeSearchView.fragmentRouter
                    chl = channel
                })
            }
            results
        }
    }

    override fun getParcelables(): List<Parcelable> {
        return results
    }
}
