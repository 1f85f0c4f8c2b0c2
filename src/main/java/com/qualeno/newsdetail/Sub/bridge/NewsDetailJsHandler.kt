/*
 * Answers JavaScript calls from the news detail web view under the handler name set in init.
 * "loadData" sends back the Parcelable entity from the arguments Bundle as JSON, and "loadTheme"
 * sends back a fixed theme.
 */
package com.qualeno.newsdetail.Sub.bridge

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.PropertyFilter
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.javascript.BaseJsHandler
import com.qualeno.webview.javascript.JsBridge

import org.json.JSONException
import org.json.JSONObject

class NewsDetailJsHandler(val arguments: Bundle?) : BaseJsHandler() {
    init {
        name = "NewsDetail"
    }

    override fun handle(webView: WSCNWebView?, action: String?, params: JSONObject?) {
        when (action) {
            "loadData" -> {
                // The page's callback id is passed back with the response. It is null when params
                // is null.
                val callbackId = params?.optString("callbackId")
                try {
                    // Nothing is sent when there is no Bundle or no "entity" in it, so the page
                    // gets no response in that case.
                    arguments?.getParcelable<NewsDetailEntity>("entity")?.let {
                        // fastjson serializes the entity through ContentArgsFilter, and the string
                        // is then reparsed into the org.json object passed to createResponse.
                        var jsonArgs = JSON.toJSONString(it, ContentArgsFilter)
                        var json = JSONObject(jsonArgs)
                        webView?.loadJavaScript(callbackId, JsBridge.createResponse(true, json))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            "loadTheme" -> {
                var json = JSONObject()
                // The reply always reports "day", whatever the params hold.
                json.put("theme", "day")
                webView!!.loadJavaScript(params!!.optString("callbackId"), JsBridge.createResponse(true, json))

            }
        }
    }


    // Leaves content_args out of the serialized entity
    private object ContentArgsFilter : PropertyFilter {
        /**
         * fastjson keeps a property only when apply returns true, so a name matching content_args
         * in any letter case is dropped.
         */
        override fun apply(`object`: Any?, name: String, value: Any?) = !name.equals("content_args", true)
    }
}
