package com.qualeno.theme.widget

import android.os.Bundle
import android.os.Parcelable
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.model.SearchFooterEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.theme.R
import com.qualeno.theme.adapter.viewholder.ThemeSearchCompositeViewHolder
import com.qualeno.theme.api.ThemeSearchRequest
import io.reactivex.Observable

/**
 * Theme rows of the composite search: the first three themes of the category that match the
 * query, and a footer leading to the full search of that kind when more match.
 */
open class ThemeSearchView(
    private val category: String = "normal",
    private val holderClass: Class<*> = ThemeSearchCompositeViewHolder::class.java,
    private val channelRes: Int = R.string.theme_search_text_title,
    private val moreRouter: String = "wscn://qualeno.com/search/fragment/theme"
) : ParcelableProvider {

    val results = arrayListOf<Parcelable>()

    override fun loadParcelables(arguments: Bundle): Observable<List<Parcelable>> {
        val params = Bundle().apply {
            putAll(arguments)
            // The query is sent as the title, the first page of three.
            val query = getString("query", "")
            remove("query")
            if (!containsKey("title")) putString("title", query)
            putString("cursor", "")
            putString("limit", "3")
            putString("accept", "theme,premium-theme")
            putString("category", category)
        }
        return ThemeSearchRequest(params).toObservable().map {
            val channel = ResourceUtils.getString(channelRes)
            results.clear()
            (it.items ?: emptyList()).take(3).forEach { theme ->
                theme.searchClass = holderClass
                theme.channel = channel
                results.add(theme)
            }
            if (it.count > 3) {
                results.add(SearchFooterEntity().apply {
                    count = it.count
                    fragmentRouter = moreRouter
                    chl = channel
                })
            }
            results
        }
    }

    override fun getParcelables(): List<Parcelable> = results
}
