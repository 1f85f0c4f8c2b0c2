/*
 * Supplies search results for the interactive section. loadParcelables copies the caller's bundle,
 * sends the query as the title unless a title is already given, forces an empty cursor and a limit
 * of 3, and maps each response into the shared results list that getParcelables returns. Every
 * item is tagged with its view holder class and a channel label, and a footer carrying the total
 * count is appended when the total exceeds three.
 */
package com.qualeno.interactive.widget

import android.os.Bundle
import android.os.Parcelable

import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.model.SearchFooterEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.interactive.R
import com.qualeno.interactive.api.InteractiveSearchRequest
import com.qualeno.interactive.adapter.holder.InteractiveSearchViewHolder

import io.reactivex.Observable

class InteractiveSearchProvider: ParcelableProvider {
    val results = ArrayList<Parcelable>()
    override fun getParcelables(): ArrayList<Parcelable> {
        return results
    }

    override fun loadParcelables(bundle: Bundle): Observable<List<Parcelable>> {
        // Copying keeps the caller's bundle untouched by the remove and put calls below.
        val args = Bundle().apply {
            putAll(bundle)
        }
        val query = args.getString("query", "")
        args.remove("query")
        // An explicit title wins: a bundle with query "a" and title "b" sends title "b".
        if (!args.containsKey("title")) {
            args.putString("title", query)
        }
        args.putString("cursor", "")
        args.putString("limit", "3")
        val request = InteractiveSearchRequest(args)
       return  request.toObservable()
            .map {
                // The list is cleared before each fill, so a new load replaces earlier results
                // instead of appending to them.
                results.clear()
                // More results than shown: keep the first three and append a "more" footer
                if (it.count > 3) {
                    val footer = SearchFooterEntity().apply {
                        // count is the response total, so a total of 10 yields three items plus a
                        // footer reporting 10.
                        count = it.count
                        fragmentRouter = "app://newsapp.example/search/fragment/interactive"
                        chl = ResourceUtils.getString(R.string.theme_discuss)!!
                    }
                    it.items.subList(0,3).forEach {
                        it.searchClass = InteractiveSearchViewHolder::class.java
                        it.channel = ResourceUtils.getString(R.string.theme_discuss)
                        results.add(it)
                    }
                    results.add(footer)
                }else {
                    it.items.forEach {
                        it.searchClass = InteractiveSearchViewHolder::class.java
                        it.channel = ResourceUtils.getString(R.string.theme_discuss)
                        results.add(it)
                    }
                }
                return@map results
            }
    }
}
