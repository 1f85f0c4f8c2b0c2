/*
 * A NewsArticleView that also parses a raw response string, possibly throwing JSONException.
 */
package com.qualeno.newsdetail.Main.laterread

import com.qualeno.newsdetail.Sub.view.NewsArticleView
import org.json.JSONException

interface LaterReadJsonView : NewsArticleView {

    @Throws(JSONException::class)
    fun parseResponse(response: String)
}
