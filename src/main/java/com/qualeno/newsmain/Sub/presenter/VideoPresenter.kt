/*
 * Pages short video search results into a lazily created VideoListEntity. showCachedOrLoad replays
 * a cached list or starts the first load. loadVideos merges the caller's search arguments with the
 * list's paging values. clearVideos empties the list and pushes an empty, unfinished list to the
 * view.
 */
package com.qualeno.newsmain.Sub.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.newsmain.Sub.model.news.VideoListEntity
import com.qualeno.newsmain.Sub.request.ShortVideoSearchRequest
import com.qualeno.newsmain.Sub.view.VideoView

class VideoPresenter : WeakHolder<VideoView>() {

    private val videoList by lazy { VideoListEntity() }

    fun showCachedOrLoad(bundle: Bundle?) {
        if (videoList.results != null) {
            // Safe calls let this run after the view has gone.
            getReference()?.setData(videoList.results, true)
            getReference()?.isListFinish(videoList.isTouchEnd)
        } else {
            loadVideos(true, bundle)
        }
    }

    fun loadVideos(refresh: Boolean, searchBundle: Bundle?) {
        if (refresh) videoList.clear()
        val bundle = Bundle()
        // The caller's arguments go in first, so limit and cursor put below override any same keys
        // from the search.
        searchBundle?.let { bundle.putAll(it) }
        bundle.putString("limit", videoList.limit.toString())
        // The list's cursor: empty after a refresh clears it, so the first page; else the next page.
        bundle.putString("cursor", videoList.getNextCursor())
        ShortVideoSearchRequest(ListResponseCallback(videoList, getReference()), bundle).execute()
    }

    fun clearVideos() {
        videoList.clear()
        // Both the cleared list and its items are reset before the view is told.
        videoList.items = null
        if (getReference() != null) {
            getReference()!!.setData(ArrayList(), true)
            // Leaves the list unfinished, so the view can load more after a new search.
            getReference()!!.isListFinish(false)
        }
    }
}
