/*
 * Posts a new question and fetches a notice text, reporting back to the QuestionView held through
 * WeakHolder. Each method builds its request with an anonymous RequestCallback and starts it at
 * once. Only the notice load reports failures to the view.
 */
package com.qualeno.news.qa.presenter

import android.os.Bundle
import android.util.Log
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.model.comment.DiscussImageEntity
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.news.qa.api.CreateQuestionRequest
import com.qualeno.news.qa.api.QuestionNoticeRequest
import com.qualeno.news.qa.view.QuestionView
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class QuestionPresenter : WeakHolder<QuestionView>() {
    fun postQuestion(content: String, list: List<DiscussImageEntity>) {
        // Only the text goes into the bundle; the images travel as the separate list argument.
        val bundle = Bundle().also { it.putString("content", content) }
        CreateQuestionRequest(bundle, list, object : RequestCallback<String> {
            override fun onSuccess(item: String?, fromCache: Boolean) {
                view.onPosted()
            }

            override fun onFailure(code: Int, errorMessage: String?) {
                // A failed post is only logged, and the view is not told.
                Log.i("post", errorMessage)
            }
        }).start()
    }

    fun loadNotice() {
        QuestionNoticeRequest(object : RequestCallback<String> {
            override fun onSuccess(item: String?, fromCache: Boolean) {
                // The success body is parsed as a JSON object, and optString returns a default
                // rather than throwing when notice is missing.
                val jsonObject = JSONObject(item)
                view.showNotice(jsonObject.optString("notice"))
            }

            override fun onFailure(code: Int, errorMessage: String?) {
                // On failure the view gets the code to react to, and the message is also shown as
                // a toast.
                view.showError(code)
                ToastUtils.show(errorMessage)
            }

        }).start()
    }
}
