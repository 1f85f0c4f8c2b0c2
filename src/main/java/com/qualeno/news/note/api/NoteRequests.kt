package com.qualeno.news.note.api

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.news.note.R
import com.qualeno.news.note.model.NoteEntity
import com.qualeno.news.note.model.NoteTopicListEntity
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.RequestCallback

object NoteRequests {
    //注释结果
    // getNotebookList and getNote under the names the note box calls them.

    fun fetchTopicNotes(accept: String, id: String?, topicId: String?, topicTitle: String?, listener: RequestCallback<NoteTopicListEntity>) =
        getNotebookList(accept, id, topicId, topicTitle, listener)

    fun fetchNote(articleId: String, listener: RequestCallback<NoteEntity>) = getNote(articleId, listener)

    fun getNote(articleId: String, listener: RequestCallback<NoteEntity>) {
        val params = Bundle()
        params.putString("article_id", articleId)
        NoteGetRequest(listener, params).start()
    }

    //笔记本列表
    fun getNotebookList(accept: String, id: String?, topicId: String?, topicTitle: String?, listener: RequestCallback<NoteTopicListEntity>) {
        val params = Bundle()
        params.putString("accept", accept)
        if (!TextUtils.isEmpty(topicTitle)) {
            params.putString("topic_title", topicTitle)
        }
        if (!TextUtils.isEmpty(topicId)) {
            params.putString("topic_id", topicId)
        }

        if (!TextUtils.isEmpty(id)) {
            params.putString("article_id", id)
        }
        NotebookListRequest(listener, params).start()
    }

    /**
     * Titles over 15 characters are rejected with a toast; exactly 15 passes.
     */
    fun checkTitleLength(title: String): Boolean {
        return if (title.length > 15) {
            ToastUtils.show(ResourceUtils.getString(R.string.note_notebook_create_hint))
            false
        } else {
            true
        }

    }

    //创建笔记本
    fun createNotebook(title: String, listener: RequestCallback<NotebookEntity>) {
        // An empty title returns silently, without a toast and without calling the listener.
        if (TextUtils.isEmpty(title) || !checkTitleLength(title)) {
            return
        }
        val params = Bundle()
        params.putString("title", title)
        params.putString("notebook_type", "normal")
        NotebookSaveRequest(listener, params).apply {
            createPath = NotebookSaveRequest.CREATE_URL
        }.start()
    }

    //笔记本重命名
    fun renameNotebook(id: String, newTitle: String, listener: RequestCallback<NotebookEntity>) {
        // Same checks as create; the listener is never called when the title is rejected.
        if (TextUtils.isEmpty(newTitle) || !checkTitleLength(newTitle)) {
            return
        }
        val params = Bundle()
        params.putString("new_title", newTitle)
        NotebookSaveRequest(listener, params).apply {
            createPath = String.format(NotebookSaveRequest.RENAME_URL_FORMAT, id)
        }.start()
    }

    //笔记本删除
    fun deleteNotebook(id: String, listener: RequestCallback<NotebookEntity>) {
        NotebookDeleteRequest(listener, id).start()
    }

    fun bindVisibility(articleId: String, view: View) = updateNoteVisibility(articleId, view)

    fun updateNoteVisibility(articleId: String, view: View) {
        // Skips the lookup when the view is already shown, so a visible view is never re-checked
        // or hidden here.
        if (view.isShown) return
        val manager = AccountManager.sharedInstance()
        // Logged-out users get no request at all; the view is just hidden.
        if (!manager.isLogin()) {
            view.visibility = View.GONE
            return
        }
        getNote(articleId, NoteVisibilityListener(view))
    }

    class NoteVisibilityListener(val view: View) : RequestCallback<NoteEntity> {
        override fun onSuccess(model: NoteEntity, fromCache: Boolean) {
            // An id of "0" means the article has no note, so the view stays hidden.
            if (view != null && !TextUtils.equals("0", model.id)) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        override fun onFailure(code: Int, message: String?) {
        }

    }
}
