/*
 * Reads the search video setting from the key-value config and tells a weakly held
 * SearchResultView whether to hide video results.
 */
package com.qualeno.search.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.request.SearchVideoRequest
import com.qualeno.search.view.SearchResultView
import org.json.JSONObject

class SearchResultPresenter : WeakHolder<SearchResultView>() {
    fun loadSearchVideoHidden() {
        val videoRequest = SearchVideoRequest(object : RequestCallback<String> {
            override fun onSuccess(s: String?, fromCache: Boolean) {
                try {
                    // The "searchvideo" field is itself JSON text. A missing "hidden" flag,
                    // unparsable text or a failed request all hide video, so only an explicit
                    // false shows it.
                    val values = JSONObject(s).optString("searchvideo", "")
                    view?.setVideoHidden(JSONObject(values).optBoolean("hidden", true))
                } catch (e: Exception) {
                    view?.setVideoHidden(true)
                }

            }

            override fun onFailure(code: Int, desc: String?) {
                view?.setVideoHidden(true)
            }

        })
        videoRequest.start()
    }

}
